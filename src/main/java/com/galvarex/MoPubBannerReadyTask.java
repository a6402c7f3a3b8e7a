/*
 * Runnable that reports a ready banner by passing provider.thiz to
 * SIFMoPubBannerProvider.nativeBannerReady.
 */
package com.galvarex;

final class MoPubBannerReadyTask implements Runnable
{
	private SIFMoPubBannerProvider	provider;

	MoPubBannerReadyTask(SIFMoPubBannerProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		SIFMoPubBannerProvider.nativeBannerReady(provider.thiz);
	}
}
