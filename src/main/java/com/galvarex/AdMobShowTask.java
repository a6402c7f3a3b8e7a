/*
 * Logs and shows provider.interstitialAd, which must already be set, for example by AdMobLoadTask.
 */
package com.galvarex;

final class AdMobShowTask implements Runnable
{
	private SIFAdMobInterstitialProvider	provider;

	AdMobShowTask(SIFAdMobInterstitialProvider provider)
	{
        this.provider = provider;
    }

	public final void run()
	{
		MabLog.msg("AdMob Showing Ad");
		provider.interstitialAd.show();
	}
}
