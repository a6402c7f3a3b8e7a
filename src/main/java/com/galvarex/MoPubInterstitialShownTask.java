/*
 * Logs the show, then tells the static native hook that this provider's interstitial was shown.
 */
package com.galvarex;

final class MoPubInterstitialShownTask implements Runnable {

	MoPubInterstitialShownTask(SIFMoPubInterstitialProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public final void run() {
		MabLog.msg("MoPubInterstitialProvider.ShowAd");
		SIFMoPubInterstitialProvider.nativeInterstitialShown(provider.thiz);
	}
	
	private SIFMoPubInterstitialProvider provider;
}
