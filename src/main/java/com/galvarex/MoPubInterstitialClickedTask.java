/*
 * Runnable that reports an interstitial click by passing provider.thiz to
 * SIFMoPubInterstitialProvider.nativeInterstitialClicked.
 */
package com.galvarex;

final class MoPubInterstitialClickedTask implements Runnable
{
	private SIFMoPubInterstitialProvider	provider;

	MoPubInterstitialClickedTask(SIFMoPubInterstitialProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		SIFMoPubInterstitialProvider.nativeInterstitialClicked(provider.thiz);
	}
}
