/*
 * Reports the banner as hidden to the static native callback with the provider's thiz.
 */
package com.galvarex;

final class BannerHiddenRunnable implements Runnable
{
    private SIFAdMobBannerProvider provider;

    BannerHiddenRunnable(SIFAdMobBannerProvider provider) {
        this.provider = provider;
    }
    
    public final void run()
    {
        SIFAdMobBannerProvider.nativeBannerHidden(provider.thiz);
    }
}
