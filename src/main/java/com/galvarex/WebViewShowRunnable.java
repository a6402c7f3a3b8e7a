/*
 * Shows the owner's page, or logs an error when no page has been created yet.
 */
package com.galvarex;

final class WebViewShowRunnable implements Runnable {

	WebViewShowRunnable(SIFWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final void run() {
		if (webView.page == null) {
			MabLog.err("Page doesn't exist!");
		} else {
			webView.page.show();
		}
	}

	private SIFWebView webView;
}
