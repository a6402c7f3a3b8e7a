package com.galvarex;

/**
 * Notifies native code that a dialog was presented, passing provider.thiz.
 */
final class KiipPresentedTask implements Runnable
{
	private SIFKiipInterstitialProvider	provider;

	KiipPresentedTask(SIFKiipInterstitialProvider provider)
	{
        this.provider = provider;
    }
	
	public final void run()
	{
		provider.nativeKiipPresented(provider.thiz);
	}
}
