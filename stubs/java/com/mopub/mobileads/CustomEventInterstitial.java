/*
 * Stand-in for the MoPub SDK's base class of interstitial custom events (not served). MoPubInterstitial
 * creates the subclass the ad network names and drives it through these members.
 */
package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventInterstitial
{
	public interface CustomEventInterstitialListener
	{
		void onInterstitialLoaded();

		void onInterstitialFailed(MoPubErrorCode errorCode);

		void onInterstitialShown();

		void onInterstitialClicked();

		void onLeaveApplication();

		void onInterstitialDismissed();
	}

	protected abstract void loadInterstitial(Context context, CustomEventInterstitialListener listener,
			Map<String, Object> localExtras, Map<String, String> serverExtras);

	protected abstract void showInterstitial();

	protected abstract void onInvalidate();
}
