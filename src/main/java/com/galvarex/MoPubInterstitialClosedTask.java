/*
 * Cleans up the provider's interstitial first, then reports the close through
 * nativeInterstitialClosed with provider.thiz.
 */
package com.galvarex;

final class MoPubInterstitialClosedTask implements Runnable
{
	private SIFMoPubInterstitialProvider	provider;

	MoPubInterstitialClosedTask(SIFMoPubInterstitialProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		provider.cleanUpInterstitial();
		SIFMoPubInterstitialProvider.nativeInterstitialClosed(provider.thiz);
	}
}
