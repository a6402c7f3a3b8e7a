/*
 * Cleans up the provider's interstitial first, then reports no fill through
 * nativeInterstitialNoFill with provider.thiz.
 */
package com.galvarex;

final class MoPubInterstitialNoFillTask implements Runnable
{
	private SIFMoPubInterstitialProvider	provider;

	MoPubInterstitialNoFillTask(SIFMoPubInterstitialProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		provider.cleanUpInterstitial();
		SIFMoPubInterstitialProvider.nativeInterstitialNoFill(provider.thiz);
	}
}
