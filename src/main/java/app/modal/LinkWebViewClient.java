/*
 * Keeps links inside the same web view: each URL is loaded there and reported as handled by
 * returning true.
 */
package app.modal;

import android.webkit.WebView;
import sdk.core.app.web.BaseWebViewClient;

final class LinkWebViewClient extends BaseWebViewClient {
	
	LinkWebViewClient(ConfiguredWebView configuredWebview) {}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
}
