/*
 * Reports that the web view finished loading to native code with the owner's thiz value.
 */
package com.galvarex;

final class WebViewLoadedRunnable implements Runnable {

	WebViewLoadedRunnable(SIFWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final void run() {
		webView.nativeWebViewOnLoaded(webView.thiz);
	}
	
	private SIFWebView webView;
}
