/*
 * Builds an AdMob request, creates a new InterstitialAd for the provider's activity and publisher
 * id, registers the provider as its listener and starts loading; each run replaces whatever
 * provider.interstitialAd held before.
 */
package com.galvarex;

import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

final class AdMobLoadTask implements Runnable
{
	private SIFAdMobInterstitialProvider	provider;

	AdMobLoadTask(SIFAdMobInterstitialProvider provider)
	{

        this.provider = provider;
    }

	public final void run()
	{
		AdRequest adRequest = new AdRequest();
		// Test devices are added only when provider.testing is set, and setTesting below reads the
		// same flag, so both stay in step.
		if (provider.testing)
		{
			adRequest.addTestDevice("D5B241F88F0937EDDA093F2B3F7858D5");
			adRequest.addTestDevice("13F03A689E83A962800BC1C8E5BB07F5");
			adRequest.addTestDevice("C3A750518922A3C1EBED9ABD7B9333FB");
			adRequest.addTestDevice("7D7D43C5FA8871A43E80C5E5035575BB");
			adRequest.addTestDevice("7AC90359E2305C804CD7DC1728A935C0");
			adRequest.addTestDevice("FE91739072CB0857F3F166E9501A5FB2");
			adRequest.addTestDevice("601C45248388E16A528843553E9EA34C");
			adRequest.addTestDevice("F71FC7A50D2F482059103256771EA404");
			adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		}
		adRequest.setTesting(provider.testing);
		provider.interstitialAd = new InterstitialAd(provider.activity,provider.publisher_id);
		// The listener is attached before loadAd so the provider receives this load's callbacks.
		provider.interstitialAd.setAdListener(provider);
		provider.interstitialAd.loadAd(adRequest);
	}
}
