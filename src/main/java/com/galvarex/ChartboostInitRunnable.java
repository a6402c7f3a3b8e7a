/*
 * Puts the shared Chartboost instance into the provider, calls onCreate with the activity, app id,
 * signature and the provider itself, then starts a session; the cache and show runnables use the
 * cb set here.
 */
package com.galvarex;

import com.chartboost.sdk.Chartboost;

final class ChartboostInitRunnable implements Runnable {
    
    private SIFChartboostInterstitialProvider provider;
    private String appId;
    private String appSignature;
    
    ChartboostInitRunnable(SIFChartboostInterstitialProvider provider, String appId, String appSignature) {
        this.provider = provider;
        this.appId = appId;
        this.appSignature = appSignature;
    }
    
    public final void run() {
        provider.cb = Chartboost.sharedChartboost();
        
        provider.cb.onCreate(provider.activity, appId, appSignature, provider);
        
        provider.StartSession();
    }
    
}
