/*
 * Runnable that reports an unfilled banner by passing provider.thiz to
 * SIFMoPubBannerProvider.nativeBannerNotFilled.
 */
package com.galvarex;

final class MoPubBannerNotFilledTask implements Runnable
{
	private SIFMoPubBannerProvider	provider;

	MoPubBannerNotFilledTask(SIFMoPubBannerProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		SIFMoPubBannerProvider.nativeBannerNotFilled(provider.thiz);
	}
}
