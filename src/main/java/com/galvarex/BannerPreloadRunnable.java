/*
 * Runnable wrapper that calls the provider's PreloadAd on whichever thread runs it.
 */
package com.galvarex;

final class BannerPreloadRunnable implements Runnable
{
    private SIFAdMobBannerProvider provider;
    
    BannerPreloadRunnable(SIFAdMobBannerProvider provider) {
        this.provider = provider;
    }
    
    public final void run() {
        provider.PreloadAd();
    }
}
