/*
 * Reports a closed Chartboost interstitial to native code with the provider's thiz, read when run.
 */
package com.galvarex;

final class ChartboostInterstitialClosedRunnable implements Runnable
{
    private SIFChartboostInterstitialProvider provider;
    
    ChartboostInterstitialClosedRunnable(SIFChartboostInterstitialProvider provider) {
        this.provider = provider;
    }
    
    public final void run()
    {
        provider.nativeInterstitialClosed(provider.thiz);
    }
}
