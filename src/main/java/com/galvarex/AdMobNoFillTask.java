/*
 * Runnable that reports a no-fill result for its provider by passing provider.thiz to
 * SIFAdMobInterstitialProvider.nativeInterstitialNoFill.
 */
package com.galvarex;

final class AdMobNoFillTask implements Runnable
{
	private SIFAdMobInterstitialProvider	provider;

	AdMobNoFillTask(SIFAdMobInterstitialProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		SIFAdMobInterstitialProvider.nativeInterstitialNoFill(provider.thiz);
	}
}
