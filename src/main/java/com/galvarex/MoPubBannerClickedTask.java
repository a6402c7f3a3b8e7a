/*
 * Runnable that reports a banner click by passing provider.thiz to
 * SIFMoPubBannerProvider.nativeBannerClicked.
 */
package com.galvarex;

final class MoPubBannerClickedTask implements Runnable
{
	private SIFMoPubBannerProvider	provider;

	MoPubBannerClickedTask(SIFMoPubBannerProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		SIFMoPubBannerProvider.nativeBannerClicked(provider.thiz);
	}
}
