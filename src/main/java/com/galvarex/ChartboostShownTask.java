/*
 * Reports that a Chartboost interstitial was shown by calling nativeInterstitialShown on the
 * provider with its thiz.
 */
package com.galvarex;

final class ChartboostShownTask implements Runnable
{
	private SIFChartboostInterstitialProvider	provider;

	ChartboostShownTask(SIFChartboostInterstitialProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		provider.nativeInterstitialShown(provider.thiz);
	}
}
