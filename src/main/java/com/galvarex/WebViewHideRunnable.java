/*
 * Hides the owner's page, or logs an error when no page has been created yet.
 */
package com.galvarex;

final class WebViewHideRunnable implements Runnable {

	WebViewHideRunnable(SIFWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final void run() {
		if (webView.page == null) {
			MabLog.err("Page doesn't exist!");
		} else {
			webView.page.hide();
		}
	}

	private SIFWebView webView;
}
