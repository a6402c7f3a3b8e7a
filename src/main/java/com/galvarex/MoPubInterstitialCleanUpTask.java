/*
 * Wraps provider.cleanUpInterstitial in a Runnable so it can be queued like the other tasks.
 */
package com.galvarex;

final class MoPubInterstitialCleanUpTask implements Runnable
{
	private SIFMoPubInterstitialProvider	provider;

	MoPubInterstitialCleanUpTask(SIFMoPubInterstitialProvider provider)
	{
        this.provider = provider;
    }

	public final void run()
	{
		provider.cleanUpInterstitial();
	}
}
