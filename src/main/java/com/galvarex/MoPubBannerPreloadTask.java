/*
 * Runnable that calls provider.PreloadAd when it is run.
 */
package com.galvarex;

final class MoPubBannerPreloadTask implements Runnable
{
	private SIFMoPubBannerProvider	provider;

	MoPubBannerPreloadTask(SIFMoPubBannerProvider provider)
	{
        this.provider = provider;
    }

	public final void run()
	{
		provider.PreloadAd();
	}
}
