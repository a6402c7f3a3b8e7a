package com.galvarex;

final class WebViewLoadRunnable implements Runnable {
	WebViewLoadRunnable(SIFWebView webView, boolean reload) {
		this.webView = webView;
		this.reload = reload;
	}
	
	@Override
	public final void run() {
		// A true flag calls load() and false calls reload().
		if (reload) {
			webView.page.load();
		} else {
			webView.page.reload();
		}
	}
	
	private SIFWebView webView;
	private boolean reload;
}
