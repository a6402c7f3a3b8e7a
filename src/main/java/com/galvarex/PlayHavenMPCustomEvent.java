/*
 * Adapts a MoPub interstitial custom event onto SIFPlayHavenInterstitialProvider. loadInterstitial
 * checks the context and extras, claims the placement in a static listener registry shared by all
 * instances, and then asks the provider to cache that placement. showInterstitial asks the
 * provider to show the same placement and reports failure through the registered listener.
 * onInvalidate releases the claim. loadInterstitial must run before showInterstitial, because only
 * loadInterstitial sets placement and registers the listener that showInterstitial looks up.
 */
package com.galvarex;

import android.app.Activity;
import android.content.Context;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

class PlayHavenMPCustomEvent extends CustomEventInterstitial {
	/**
	 * Stays "Default" until loadInterstitial stores the extras value; showInterstitial and
	 * onInvalidate both key on it.
	 */
	private String placement = "Default";
	private CustomEventInterstitialListener listener;

	static PlayHavenInterstitialListenerRegistry getDelegate() {
		return PlayHavenInterstitialListenerRegistry.instance;
	}

	/**
	 * Discards every placement claim at once by swapping in a fresh registry instance.
	 */
	public static void resetDelegate() {
		PlayHavenInterstitialListenerRegistry.instance = new PlayHavenInterstitialListenerRegistry();
	}

	@Override
	protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener,
			Map<String, Object> localExtras, Map<String, String> extras) {
		if (!(context instanceof Activity)) {
			// Placement won't load without an Activity context.
			customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			return;
		}
		if (!extrasAreValid(extras)) {
			customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			return;
		}

		// extrasAreValid has already required the key, so the "Default" branch is not reached from
		// here. For example, extras {placement: "level_end"} give "level_end".
		placement = extras.containsKey("placement") ? extras.get("placement") : "Default";
		// Claims the placement if it is free, or accepts it again when the same listener loads
		// twice. A different listener already holding the placement makes this load fail instead.
		if (!getDelegate().hasListener(placement) || getDelegate().getListener(placement) == customEventInterstitialListener) {
			// The same placement may not point to multiple CustomEvents.
			getDelegate().putListener(placement, customEventInterstitialListener);
			listener = customEventInterstitialListener;
		} else {
			customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			return;
		}

		// Caching starts only after the claim succeeds, so a rejected load never reaches the
		// provider.
		SIFPlayHavenInterstitialProvider.GetInstance().Cache(placement);
	}

	@Override
	protected void showInterstitial() {
		// When Show returns false, the failure goes to whichever listener the registry currently
		// holds for this placement, not necessarily the listener field.
		if (!SIFPlayHavenInterstitialProvider.GetInstance().Show(placement)) {
			getDelegate().getListener(placement).onInterstitialFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
		}
	}

	@Override
	protected void onInvalidate() {
		// Frees the placement so another custom event can claim it, if this event holds it.
		if (getDelegate().getListener(placement) == listener)
			getDelegate().removeListener(placement);
	}

	private void setPlacement(String placement) {
		this.placement = placement;
	}

	@SuppressWarnings("RedundantIfStatement")
	private boolean extrasAreValid(Map<String, String> extras) {
		if (!extras.containsKey("placement"))
			return false;

		return true;
	}
}
