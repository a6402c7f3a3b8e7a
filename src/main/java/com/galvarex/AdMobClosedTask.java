/*
 * Runnable that reports an interstitial close for its provider by passing provider.thiz to
 * SIFAdMobInterstitialProvider.nativeInterstitialClosed.
 */
package com.galvarex;

final class AdMobClosedTask implements Runnable
{
	private SIFAdMobInterstitialProvider	provider;

	AdMobClosedTask(SIFAdMobInterstitialProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		SIFAdMobInterstitialProvider.nativeInterstitialClosed(provider.thiz);
	}
}
