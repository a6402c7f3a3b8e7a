/*
 * Reports the AdMob interstitial as ready to the static native callback with the provider's thiz.
 */
package com.galvarex;

final class InterstitialReadyRunnable implements Runnable
{
    private SIFAdMobInterstitialProvider provider;
    
    InterstitialReadyRunnable(SIFAdMobInterstitialProvider provider) {
        this.provider = provider;
    }
    
    public final void run()
    {
        SIFAdMobInterstitialProvider.nativeInterstitialReady(provider.thiz);
    }
}
