/*
 * Asks the provider's Chartboost instance to cache an interstitial for a location; cb must already
 * be non-null, as ChartboostInitRunnable leaves it.
 */
package com.galvarex;

final class ChartboostCacheRunnable implements Runnable {
    
    private SIFChartboostInterstitialProvider provider;
    private String location;
    
    ChartboostCacheRunnable(SIFChartboostInterstitialProvider provider, String location) {
        this.provider = provider;
        this.location = location;
    }
    
    public final void run() {
        provider.cb.cacheInterstitial(location);
    }
}
