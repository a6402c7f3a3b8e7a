/*
 * Reports a click in the web view to native code with the owner's thiz value.
 */
package com.galvarex;

final class WebViewClickedRunnable implements Runnable {

	WebViewClickedRunnable(SIFWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final void run() {
		webView.nativeWebViewOnClicked(webView.thiz);
	}
	
	private SIFWebView webView;
}
