/*
 * Reports a cached Chartboost interstitial to native code with the provider's thiz, read when run.
 */
package com.galvarex;

final class ChartboostInterstitialCachedRunnable implements Runnable
{
    private SIFChartboostInterstitialProvider provider;
    
    ChartboostInterstitialCachedRunnable(SIFChartboostInterstitialProvider provider) {
        this.provider = provider;
    }
    
    public final void run()
    {
        provider.nativeInterstitialCached(provider.thiz);
    }
}
