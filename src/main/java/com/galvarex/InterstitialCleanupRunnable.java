/*
 * Runnable wrapper that calls the provider's cleanUpInterstitial on whichever thread runs it.
 */
package com.galvarex;

final class InterstitialCleanupRunnable implements Runnable {
    
    private SIFAdMobInterstitialProvider provider;
    
    InterstitialCleanupRunnable(SIFAdMobInterstitialProvider provider) {
        this.provider = provider;
    }
    
    public final void run()
    {
      provider.cleanUpInterstitial();
    }
}
