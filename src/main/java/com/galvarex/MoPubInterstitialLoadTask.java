/*
 * Creates and loads a MoPub interstitial for the provider's publisher id, with listener receiving
 * its events; nothing happens while provider.interstitialAd is already set.
 */
package com.galvarex;

import com.mopub.mobileads.MoPubInterstitial;

final class MoPubInterstitialLoadTask implements Runnable
{
	private SIFMoPubInterstitialProvider	provider;
	private SIFMoPubInterstitialProvider	listener;

	MoPubInterstitialLoadTask(SIFMoPubInterstitialProvider provider, SIFMoPubInterstitialProvider listener)
	{
        this.provider = provider;
        this.listener = listener;
    }

	public final void run()
	{
		if (provider.interstitialAd == null)
		{
			// The ad is created with the listener's activity, not the provider's own.
			provider.interstitialAd = new MoPubInterstitial(listener.activity, provider.publisher_id);
			provider.interstitialAd.setInterstitialAdListener(listener);
			provider.interstitialAd.load();
		}
	}
}
