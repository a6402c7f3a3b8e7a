/*
 * Runnable that reports an interstitial request for its provider by passing provider.thiz to
 * SIFAdMobInterstitialProvider.nativeInterstitialRequested.
 */
package com.galvarex;

final class AdMobRequestedTask implements Runnable
{
	private SIFAdMobInterstitialProvider	provider;

	AdMobRequestedTask(SIFAdMobInterstitialProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		SIFAdMobInterstitialProvider.nativeInterstitialRequested(provider.thiz);
	}
}
