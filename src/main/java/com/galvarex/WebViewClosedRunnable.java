/*
 * Reports that the web view closed to native code, with the owner's thiz value.
 */
package com.galvarex;

final class WebViewClosedRunnable implements Runnable {

	WebViewClosedRunnable(SIFWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final void run() {
		webView.nativeWebViewOnClosed(webView.thiz);
	}
	
	private SIFWebView webView;
}
