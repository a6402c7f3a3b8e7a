/*
 * Asks the provider's Chartboost instance to show the interstitial for a location; cb must be
 * non-null when this runs.
 */
package com.galvarex;

final class ChartboostShowRunnable implements Runnable {
    
    private SIFChartboostInterstitialProvider provider;
    private String location;
    
    ChartboostShowRunnable(SIFChartboostInterstitialProvider provider, String location) {
        this.provider = provider;
        this.location = location;
    }
    
    public final void run() {
        provider.cb.showInterstitial(location);
    }
}
