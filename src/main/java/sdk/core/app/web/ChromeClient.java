package sdk.core.app.web;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Writes the page's console messages to the log under a tag.
 */
public class ChromeClient extends WebChromeClient {
	private String tag;

	public final void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
		Log.d("rewards" + tag, message.message() + " (" + message.sourceId() + ":" + message.lineNumber() + ")");
		return true;
	}
}
