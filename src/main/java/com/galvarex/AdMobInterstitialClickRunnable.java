/*
 * Runnable that reports an AdMob interstitial click to the static native callback, passing the
 * provider's thiz as read at run time.
 */
package com.galvarex;

final class AdMobInterstitialClickRunnable implements Runnable {

    private SIFAdMobInterstitialProvider provider;
    
    AdMobInterstitialClickRunnable(SIFAdMobInterstitialProvider provider)
    {
        this.provider = provider;
    }
    
    public final void run() {
        SIFAdMobInterstitialProvider.nativeInterstitialClicked(provider.thiz);
    }

}
