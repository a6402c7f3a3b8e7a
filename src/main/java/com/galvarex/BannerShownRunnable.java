/*
 * Reports the banner as shown to the static native callback with the provider's thiz, read when
 * run.
 */
package com.galvarex;

final class BannerShownRunnable implements Runnable
{
    private SIFAdMobBannerProvider provider;
    
    BannerShownRunnable(SIFAdMobBannerProvider provider) {
        this.provider = provider;
    }
    
    public final void run()
    {
        SIFAdMobBannerProvider.nativeBannerShown(provider.thiz);
    }
}
