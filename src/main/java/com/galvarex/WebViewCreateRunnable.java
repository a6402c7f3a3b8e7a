package com.galvarex;

final class WebViewCreateRunnable implements Runnable {
	WebViewCreateRunnable(SIFWebView webView, String url, String title) {
		this.webView = webView;
		this.url = url;
		this.title = title;
	}
	
	@Override
	public final void run() {
		// Replaces any existing page. Show and hide only log an error until this runs.
		webView.page = new MabWebView(url, title, webView);
	}
	
	private SIFWebView webView;
	private String url;
	private String title;
}
