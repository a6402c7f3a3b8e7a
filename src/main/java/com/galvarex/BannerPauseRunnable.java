/*
 * Runnable wrapper that calls the provider's onPause, so the pause can be posted to another
 * thread.
 */
package com.galvarex;

final class BannerPauseRunnable implements Runnable
{

    private SIFAdMobBannerProvider provider;
    
    BannerPauseRunnable(SIFAdMobBannerProvider provider) {
        this.provider = provider;
    }
    
    public final void run()
    {
        provider.onPause();
    }
}
