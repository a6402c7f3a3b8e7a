/*
 * Runnable that reports a shown banner by passing provider.thiz to
 * SIFMoPubBannerProvider.nativeBannerShown.
 */
package com.galvarex;

final class MoPubBannerShownTask implements Runnable
{
	private SIFMoPubBannerProvider	provider;

	MoPubBannerShownTask(SIFMoPubBannerProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		SIFMoPubBannerProvider.nativeBannerShown(provider.thiz);
	}
}
