package com.galvarex;

/**
 * Only tells native code the interstitial was shown. Nothing is displayed here.
 */
final class MoPubShowAdRunnable implements Runnable {

	MoPubShowAdRunnable(SIFMoPubInterstitialProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public final void run() {
		MabLog.msg("MoPubInterstitialProvider.ShowAd");
		SIFMoPubInterstitialProvider.nativeInterstitialShown(provider.thiz);
	}
	
	private SIFMoPubInterstitialProvider provider;
}
