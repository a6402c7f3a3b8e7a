/*
 * Listener whose six callbacks do nothing; the registry returns one shared instance for unknown
 * placements, so their events are dropped without a null check.
 */
package com.galvarex;

import com.mopub.mobileads.CustomEventInterstitial.CustomEventInterstitialListener;
import com.mopub.mobileads.MoPubErrorCode;

final class NoOpInterstitialListener implements CustomEventInterstitialListener
{

    public final void onInterstitialLoaded() {}

    public final void onInterstitialFailed(MoPubErrorCode errorcode) {}

    public final void onInterstitialShown() {}

    public final void onInterstitialClicked() {}

    public final void onLeaveApplication() {}

    public final void onInterstitialDismissed() {}
}
