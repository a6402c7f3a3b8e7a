/*
 * Applies provider.visible to the banner under the ad_view lock and skips the work when there is
 * no view. Showing makes the view visible, notifies window visibility and then calls ShowAd;
 * hiding notifies first and then hides.
 */
package com.galvarex;

import android.view.View;

final class MoPubBannerVisibilityTask implements Runnable
{
	private SIFMoPubBannerProvider	provider;

	MoPubBannerVisibilityTask(SIFMoPubBannerProvider provider)
	{
        this.provider = provider;
    }

	public final void run()
	{
		if (provider.ad_view != null)
		{
			synchronized (provider.ad_view)
			{
				if (provider.visible)
				{
					provider.ad_view.setVisibility(View.VISIBLE);
					provider.ad_view.notifyWindowVisibility(View.VISIBLE);
					provider.ShowAd();
				}
				else  //hide
				{
					provider.ad_view.notifyWindowVisibility(View.GONE);
					provider.ad_view.setVisibility(View.GONE);
				}
			}
		}
	}
}
