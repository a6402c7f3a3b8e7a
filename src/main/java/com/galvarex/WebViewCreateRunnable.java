/*
 * Builds a MabWebView from the main and alternate urls and stores it as the owner's page,
 * replacing any earlier one.
 */
package com.galvarex;

final class WebViewCreateRunnable implements Runnable {
	WebViewCreateRunnable(SIFWebView webView, String url, String altUrl) {
		this.webView = webView;
		this.url = url;
		this.altUrl = altUrl;
	}
	
	@Override
	public final void run() {
		webView.page = new MabWebView(url, altUrl, webView);
	}
	
	private SIFWebView webView;
	private String url;
	private String altUrl;
}
