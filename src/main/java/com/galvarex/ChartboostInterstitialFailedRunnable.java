/*
 * Reports a failed Chartboost interstitial to native code with the provider's thiz, read when run.
 */
package com.galvarex;

final class ChartboostInterstitialFailedRunnable implements Runnable
{
    private SIFChartboostInterstitialProvider provider;
    
    ChartboostInterstitialFailedRunnable(SIFChartboostInterstitialProvider provider) {
        this.provider = provider;
    }
    
    public final void run()
    {
        provider.nativeInterstitialFailed(provider.thiz);
    }
}
