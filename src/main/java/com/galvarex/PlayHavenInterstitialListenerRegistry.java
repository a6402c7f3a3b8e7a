/*
 * Maps PlayHaven placement ids to MoPub interstitial listeners and turns provider events into
 * listener calls. The constructor subscribes five named handler methods on the provider singleton.
 * Each handler looks up the listener by placement and falls back to a shared no-op listener, so
 * events for unregistered placements are ignored. Listeners are added and removed by id through
 * putListener and removeListener.
 */
package com.galvarex;

import com.mopub.mobileads.CustomEventInterstitial.CustomEventInterstitialListener;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.HashMap;
import java.util.Map;

final class PlayHavenInterstitialListenerRegistry {
    
    /**
     * Shared by every registry; it has no state, so one instance serves all fallback lookups.
     */
    private final static CustomEventInterstitialListener noOpListener = new NoOpInterstitialListener();
    
    /**
     * One listener per treatment id; a second put for the same id replaces the first.
     */
    private Map<String, CustomEventInterstitialListener> listeners;
    
    /**
     * Built by each new provider (PlayHavenMPCustomEvent.resetDelegate); the constructor calls
     * SIFPlayHavenInterstitialProvider.GetInstance and registers five handlers on it by
     * method-name string.
     */
    static PlayHavenInterstitialListenerRegistry instance;
    
    public PlayHavenInterstitialListenerRegistry() {
        this.listeners = new HashMap<String, CustomEventInterstitialListener>();
        SIFPlayHavenInterstitialProvider ph = SIFPlayHavenInterstitialProvider.GetInstance();
        // These strings must match the handler method names below exactly, because the compiler
        // does not check them.
        ph.RequestContentRecieved.add(this, "OnRequestContentRecieved");
        ph.RequestNoContent.add(this, "OnRequestNoContent");
        ph.RequestFailed.add(this, "OnRequestFailed");
        ph.ContentDidDisplay.add(this, "OnContentDidDisplay");
        ph.ContentDismissed.add(this, "OnContentDismissed");
    }

    public final void putListener(String treatmentId, CustomEventInterstitialListener listener) {
        listeners.put(treatmentId, listener);
    }
    
    public final void removeListener(String treatmentId) {
        listeners.remove(treatmentId);
    }
    
    /**
     * True for a registered id even when its stored listener is null, whereas getListener treats a
     * null value as missing.
     */
    public final boolean hasListener(String treatmentId) {
        return listeners.containsKey(treatmentId);
    }
    
    /**
     * Never returns null: an unknown id, or an id mapped to null, yields the no-op listener. For
     * example, with nothing stored for "x", OnContentDismissed("x") does nothing.
     */
    final CustomEventInterstitialListener getListener(String treatmentId) {
        CustomEventInterstitialListener listener = listeners.get(treatmentId);
        if (listener == null) {
            // return no-op to avoid NPEs
            return noOpListener;
        }
        return listener;
    }

    /**
     * Handlers bound by name in the constructor; each passes the provider's event for a placement
     * to the listener registered for it.
     */
    final void OnRequestContentRecieved(String placement) {
        getListener(placement).onInterstitialLoaded();
    }

    final void OnRequestNoContent(String placement) {
        // No content maps to NETWORK_NO_FILL, while a failed request below maps to
        // NETWORK_INVALID_STATE, so the listener can tell the two apart.
        getListener(placement).onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }

    final void OnRequestFailed(String placement) {
        getListener(placement).onInterstitialFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
    }

    final void OnContentDidDisplay(String placement) {
        getListener(placement).onInterstitialShown();
    }

    final void OnContentDismissed(String placement) {
        getListener(placement).onInterstitialDismissed();
    }

}
