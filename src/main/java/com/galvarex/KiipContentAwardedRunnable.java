/*
 * Passes an awarded content id and its coin amount to the provider's native hook, together with
 * the provider's thiz value.
 */
package com.galvarex;

final class KiipContentAwardedRunnable implements Runnable {
	KiipContentAwardedRunnable(SIFKiipInterstitialProvider provider, String id, int coins) {
		this.provider = provider;
		awardId = id;
		amount = coins;
	}
	
	@Override
	public final void run() {
		provider.nativeKiipContentAwarded(this.provider.thiz, this.awardId, this.amount);
	}

	private SIFKiipInterstitialProvider provider;
	private String awardId;
	private int amount;	
}
