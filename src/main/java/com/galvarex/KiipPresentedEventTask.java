package com.galvarex;

/**
 * Sends the same native presented notification as KiipPresentedTask, keyed by provider.thiz.
 */
final class KiipPresentedEventTask implements Runnable
{
	private SIFKiipInterstitialProvider	provider;

	KiipPresentedEventTask(SIFKiipInterstitialProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		provider.nativeKiipPresented(provider.thiz);
	}
}
