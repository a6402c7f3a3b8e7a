/*
 * Reports an app open to MoPub's conversion tracker, using the provider's activity as context.
 */
package com.galvarex;

import com.mopub.mobileads.MoPubConversionTracker;

final class MoPubConversionReportTask implements Runnable
{
	private SIFMoPubInterstitialProvider	provider;

	MoPubConversionReportTask(SIFMoPubInterstitialProvider provider)
	{
        this.provider = provider;
    }

	public final void run()
	{
		new MoPubConversionTracker().reportAppOpen(provider.activity);
	}
}
