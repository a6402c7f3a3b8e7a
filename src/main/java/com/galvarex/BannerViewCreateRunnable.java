/*
 * Builds the AdView for an ad unit id on the running thread, sets listenerProvider on it through
 * a(), has the provider initialise the view, then wakes a waiting thread.
 */
package com.galvarex;

import com.google.ads.AdSize;
import com.google.ads.AdView;

final class BannerViewCreateRunnable implements Runnable
{

    private SIFAdMobBannerProvider provider;
    private String adUnitId;
    private SIFAdMobBannerProvider listenerProvider;
    
    BannerViewCreateRunnable(SIFAdMobBannerProvider provider, String adUnitId, SIFAdMobBannerProvider listenerProvider)
    {
        this.provider = provider;
        this.adUnitId = adUnitId;
        this.listenerProvider = listenerProvider;
    }
    
    public final void run()
    {
        provider.ad_view = new AdView(provider.activity, AdSize.b, adUnitId);
        provider.ad_view.a(listenerProvider);
        provider.InitialiseView();
        // A waiter must synchronize on this same runnable and call wait on it; notify wakes only
        // one such waiter.
        synchronized(this)
        {
            notify();
        }
    }
}
