/*
 * Runnable wrapper that calls the provider's UpdateVisibility on whichever thread runs it.
 */
package com.galvarex;

final class BannerUpdateVisibilityRunnable implements Runnable
{

    private SIFAdMobBannerProvider provider;
    
    BannerUpdateVisibilityRunnable(SIFAdMobBannerProvider provider) {
        this.provider = provider;
    }
    
    public final void run()
    {
        provider.UpdateVisibility();
    }
}
