/*
 * Runnable that logs the show, then reports the interstitial as shown to the static native
 * callback with the provider's thiz, read when run.
 */
package com.galvarex;

final class AdMobInterstitialShownRunnable implements Runnable {

    private SIFAdMobInterstitialProvider provider;
    
    AdMobInterstitialShownRunnable(SIFAdMobInterstitialProvider provider)
    {
        this.provider = provider;
    }
    
    public final void run() {
        MabLog.msg("SIFAdMobInterstitialProvider.ShowAd");
        SIFAdMobInterstitialProvider.nativeInterstitialShown(provider.thiz);
    }

}
