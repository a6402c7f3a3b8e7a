/*
 * Logs and shows provider.interstitialAd, which must already exist, for example after
 * MoPubInterstitialLoadTask.
 */
package com.galvarex;

final class MoPubInterstitialShowTask implements Runnable
{
	private SIFMoPubInterstitialProvider	provider;

	MoPubInterstitialShowTask(SIFMoPubInterstitialProvider provider)
	{
        this.provider = provider;
    }

	public final void run()
	{
		MabLog.msg("MoPub Showing Ad");
		provider.interstitialAd.show();
	}
}
