/*
 * Removes the banner view from the activity's content layout, calls a() on it, then drops the
 * reference; ad_view must be non-null when this runs.
 */
package com.galvarex;

final class BannerDestroyRunnable implements Runnable
{

    private SIFAdMobBannerProvider provider;

    BannerDestroyRunnable(SIFAdMobBannerProvider provider) {
        this.provider = provider;
    }
    
    public final void run()
    {
        provider.activity.getContentLayout().removeView(provider.ad_view);
        provider.ad_view.a();
        provider.ad_view = null;
    }
}
