/*
 * Runnable that reports an interstitial request by passing provider.thiz to
 * SIFMoPubInterstitialProvider.nativeInterstitialRequested.
 */
package com.galvarex;

final class MoPubInterstitialRequestedTask implements Runnable
{
	private SIFMoPubInterstitialProvider	provider;

	MoPubInterstitialRequestedTask(SIFMoPubInterstitialProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		SIFMoPubInterstitialProvider.nativeInterstitialRequested(provider.thiz);
	}
}
