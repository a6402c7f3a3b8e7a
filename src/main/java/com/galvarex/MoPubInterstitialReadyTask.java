/*
 * Tells the static native hook that the interstitial for this provider's thiz value is ready.
 */
package com.galvarex;

final class MoPubInterstitialReadyTask implements Runnable {

	MoPubInterstitialReadyTask(SIFMoPubInterstitialProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public final void run() {
		SIFMoPubInterstitialProvider.nativeInterstitialReady(this.provider.thiz);
	}
	
	private SIFMoPubInterstitialProvider provider;
}
