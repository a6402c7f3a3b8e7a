/*
 * Reports that no banner ad was filled, through the static native callback with the provider's
 * thiz.
 */
package com.galvarex;

final class BannerNotFilledRunnable implements Runnable
{

    private SIFAdMobBannerProvider provider;
    
    BannerNotFilledRunnable(SIFAdMobBannerProvider provider) {
        this.provider = provider;
    }
    
    public final void run()
    {
        SIFAdMobBannerProvider.nativeBannerNotFilled(provider.thiz);
    }
}
