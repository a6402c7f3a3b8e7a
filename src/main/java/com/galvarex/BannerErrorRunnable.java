/*
 * Passes a banner error code, captured at construction, to the static native error callback
 * together with the provider's thiz.
 */
package com.galvarex;

final class BannerErrorRunnable implements Runnable
{

    private SIFAdMobBannerProvider provider;
    private int errorCode;
    
    BannerErrorRunnable(SIFAdMobBannerProvider provider, int errorCode) {
        this.provider = provider;
        this.errorCode = errorCode;
    }
    
    public final void run()
    {
        SIFAdMobBannerProvider.nativeBannerError(provider.thiz, errorCode);
    }
}
