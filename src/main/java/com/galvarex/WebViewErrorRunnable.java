/*
 * Reports a web view error to native code with the owner's thiz value.
 */
package com.galvarex;

final class WebViewErrorRunnable implements Runnable {

	WebViewErrorRunnable(SIFWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final void run() {
		webView.nativeWebViewOnError(webView.thiz);
	}
	
	private SIFWebView webView;	
}
