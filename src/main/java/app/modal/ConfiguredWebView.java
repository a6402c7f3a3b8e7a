/*
 * A WebView set up for hosted dialog pages, with JavaScript, DOM storage, database, app cache and
 * file access turned on. Loading prefers the cache, and the background is transparent with overlay
 * scrollbars. Its chrome client carries an empty tag. Link handling goes to a LinkWebViewClient,
 * though WebDialog replaces that client with its own after construction.
 */
package app.modal;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import sdk.core.app.web.ChromeClient;
import sdk.core.app.util.WebSettingsUtil;

final class ConfiguredWebView extends WebView {
	public ConfiguredWebView(Context context) {
		super(context);
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Cached copies are used even when stale.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		WebSettingsUtil.setDomStorageEnabled(webSettings, true);
		WebSettingsUtil.setDatabaseEnabled(webSettings, true);
		WebSettingsUtil.setAppCacheEnabled(webSettings, true);
		WebSettingsUtil.setAllowFileAccess(webSettings, true);
		// Older platforms get a software layer
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			// ICE_CREAM_SANDWICH_MR1 is API 15, so later versions keep the default layer.
			WebSettingsUtil.setLayerType(this, View.LAYER_TYPE_SOFTWARE, null);
		}
		// The window background shows through.
		setBackgroundColor(Color.TRANSPARENT);
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		ChromeClient chromeClient = new ChromeClient();
		chromeClient.setTag("");
		setWebChromeClient(chromeClient);
		setWebViewClient(new LinkWebViewClient(this));
	}
}
