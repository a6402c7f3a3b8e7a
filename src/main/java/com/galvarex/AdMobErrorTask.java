/*
 * Runnable that keeps an error code from construction and, when run, reports it with provider.thiz
 * through SIFAdMobInterstitialProvider.nativeInterstitialError.
 */
package com.galvarex;

final class AdMobErrorTask implements Runnable
{
	private SIFAdMobInterstitialProvider	provider;
	private int								errorCode;

	AdMobErrorTask(SIFAdMobInterstitialProvider provider, int errorCode)
	{
        this.provider = provider;
        this.errorCode = errorCode;
    }
	
	public final void run()
	{
		SIFAdMobInterstitialProvider.nativeInterstitialError(provider.thiz, errorCode);
	}
}
