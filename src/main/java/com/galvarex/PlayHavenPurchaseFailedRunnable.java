/*
 * Ends a purchase as failed. When productId matches current_purchase, that purchase is resolved as
 * Failed and cleared, the displayed content is dismissed, and native code is told on the render
 * thread.
 */
package com.galvarex;

final class PlayHavenPurchaseFailedRunnable implements Runnable {
	PlayHavenPurchaseFailedRunnable(SIFPlayHavenInterstitialProvider provider, String productId) {
		this.provider = provider;
		this.productId = productId;
	}
	
	@Override
	public final void run() {
		if (provider.current_purchase != null && provider.current_purchase.b.equals(productId)) {
			provider.current_purchase.a(v2.com.playhaven.model.e.Failed, provider.activity);
			provider.current_purchase = null;
			
			provider.ContentDismissed.trigger(provider.displayed_content);
			provider.activity.runOnRenderThread(new PlayHavenPurchaseFailedDismissRunnable(this));
		}
		// This error report is sent whether or not a matching purchase was pending.
		new com.playhaven.src.publishersdk.a.a_2(provider.activity, productId, 1, com.playhaven.src.publishersdk.content.b.Error).a();
	}
	
	final SIFPlayHavenInterstitialProvider provider;
	private String productId;
	
}
