/*
 * Loads the page when modal is true and reloads it otherwise; the page must already exist.
 */
package com.galvarex;

final class WebViewLoadRunnable implements Runnable {
	WebViewLoadRunnable(SIFWebView webView, boolean modal) {
		this.webView = webView;
		this.modal = modal;
	}
	
	@Override
	public final void run() {
		if (modal) {
			webView.page.load();
		} else {
			webView.page.reload();
		}
	}
	
	private SIFWebView webView;
	private boolean modal;
}
