/*
 * Reports a Chartboost interstitial click to native code, passing the provider's thiz as read at
 * run time.
 */
package com.galvarex;

final class ChartboostInterstitialClickedRunnable implements Runnable
{
    private SIFChartboostInterstitialProvider provider;
    
    ChartboostInterstitialClickedRunnable(SIFChartboostInterstitialProvider provider) {
        this.provider = provider;
    }
    
    public final void run()
    {
        provider.nativeInterstitialClicked(provider.thiz);
    }
}
