/*
 * Creates the banner view, adds it to the activity's content layout, attaches listener and sets
 * the ad unit id. Once provider.ad_view is ready, it wakes any thread waiting on this task's
 * monitor.
 */
package com.galvarex;

final class MoPubBannerCreateTask implements Runnable
{
	private SIFMoPubBannerProvider	provider;
	private SIFMoPubBannerProvider	listener;
	private String					adUnitId;

	MoPubBannerCreateTask(SIFMoPubBannerProvider provider, SIFMoPubBannerProvider listener, String adUnitId)
	{
        this.provider = provider;
        this.listener = listener;
        this.adUnitId = adUnitId;
    }

	public final void run()
	{
		provider.ad_view = new MoPubBannerView(provider, provider.activity);	
		provider.activity.getContentLayout().addView(provider.ad_view);
		provider.ad_view.setBannerAdListener(listener);
		provider.ad_view.setAdUnitId(adUnitId);
				
		synchronized (this)
		{
		     notify();
		}
	}
}
