package com.galvarex;

/**
 * Reports a banner click to native code with the provider's thiz.
 */
final class BannerClickedRunnable2 implements Runnable
{
    private SIFAdMobBannerProvider provider;
    
    BannerClickedRunnable2(SIFAdMobBannerProvider provider) {
        this.provider = provider;
    }

    public final void run() {
      SIFAdMobBannerProvider.nativeBannerClicked(provider.thiz);
    }
}
