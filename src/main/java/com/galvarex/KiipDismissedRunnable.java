/*
 * Notifies the provider's native hook, with its thiz value, that the interstitial was dismissed.
 */
package com.galvarex;

final class KiipDismissedRunnable implements Runnable {
	KiipDismissedRunnable(SIFKiipInterstitialProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public final void run() {
		provider.nativeKiipDismissed(provider.thiz);
	}

	private SIFKiipInterstitialProvider provider;
}
