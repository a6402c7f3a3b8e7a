/*
 * Notifies the provider's native hook, passing its thiz value, that the interstitial was
 * presented.
 */
package com.galvarex;

final class KiipPresentedRunnable implements Runnable {
	KiipPresentedRunnable(SIFKiipInterstitialProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public final void run() {
		this.provider.nativeKiipPresented(this.provider.thiz);
	}
	
	private SIFKiipInterstitialProvider provider;	
}
