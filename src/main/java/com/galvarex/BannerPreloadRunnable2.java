package com.galvarex;

/**
 * Asks the provider to preload a banner ad.
 */
final class BannerPreloadRunnable2 implements Runnable
{
    private SIFAdMobBannerProvider provider;

    BannerPreloadRunnable2(SIFAdMobBannerProvider provider) {
        this.provider = provider;
    }
    
    public final void run() {
      provider.PreloadAd();
    }
}
