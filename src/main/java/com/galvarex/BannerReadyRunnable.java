/*
 * Reports the banner as ready to the static native callback with the provider's thiz, read when
 * run.
 */
package com.galvarex;

final class BannerReadyRunnable implements Runnable
{
    private SIFAdMobBannerProvider provider;
    
    BannerReadyRunnable(SIFAdMobBannerProvider provider) {
        this.provider = provider;
    }
    
    public final void run()
    {
        SIFAdMobBannerProvider.nativeBannerReady(provider.thiz);
    }
}
