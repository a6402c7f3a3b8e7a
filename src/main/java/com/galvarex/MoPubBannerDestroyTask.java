/*
 * Destroys the banner view and sets provider.ad_view to null, which makes
 * MoPubBannerVisibilityTask skip its work.
 */
package com.galvarex;

final class MoPubBannerDestroyTask implements Runnable
{
	private SIFMoPubBannerProvider	provider;

	MoPubBannerDestroyTask(SIFMoPubBannerProvider provider)
	{
        this.provider = provider;
    }

	public final void run()
	{
		provider.ad_view.destroy();
		provider.ad_view = null;
	}
}
