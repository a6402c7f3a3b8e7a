/*
 * Bridges a native game object, known only by the long handle thiz, to the ApplifierImpact SDK.
 * Initialise posts setup work to the UI thread and hooks OnResume into the activity's resume
 * event, and Destroy unhooks it and zeroes the handle. The SDK callbacks (this class implements k)
 * log each event. Open, close and unskipped video completion post runnables to the render thread,
 * while the two campaign callbacks only set the flag that IsCampaignAvailable reads.
 */
package com.galvarex;

import com.applifier.impact.android.ApplifierImpact;
import com.applifier.impact.android.k;

public class SIFApplifierManager implements k {
	public SIFApplifierManager(long thiz) {
		this.thiz = thiz;
		this.activity = MabActivity.getInstance();
	}

	public void Destroy() {
		// Clears the native handle that this object passes to its native callbacks, and drops
		// the resume hook that Initialise registered.
		this.thiz = 0;
		this.activity.OnResume.remove(this, "OnResume");
	}

	public void Initialise(String gameId, boolean testMode) {
		MabLog.msg("SIFApplifierManager.Initialise(" + gameId + ", " + testMode + ")");

		this.activity.runOnUiThread(new ApplifierImpactReinitRunnable(this, testMode, gameId));
		// Registered by object and method name, and Destroy removes the same pair, so the string
		// "OnResume" must match in both places.
		this.activity.OnResume.add(this, "OnResume");
	}

	public boolean IsCampaignAvailable() {
		// False until onCampaignsAvailable runs, and set back to false by onCampaignsFetchFailed.
		return this.campaign_available;
	}

	public void ShowImpact() {
		this.activity.runOnUiThread(new ApplifierNoOfferScreenRunnable(this));
	}

	public void OnResume() {
		// Runs on every activity resume after Initialise and passes the activity to
		// ApplifierImpact.a.a.
		ApplifierImpact.a.a(this.activity);
	}

	// --------------------------------------------------------------------------------------------
	// Applifier Listener

	@Override
	public void onImpactOpen() {
		MabLog.msg("SIFApplifierManager onImpactOpen");

		// The callback hands the notice to the render thread through a runnable that holds this
		// object, and then returns at once.
		this.activity.runOnRenderThread(new ApplifierImpactOpenedRunnable(this));
	}

	@Override
	public void onImpactClose() {
		MabLog.msg("SIFApplifierManager onImpactClose");

		this.activity.runOnRenderThread(new ApplifierImpactClosedRunnable(this));
	}

	@Override
	public void onVideoStarted() {
		MabLog.msg("SIFApplifierManager onVideoStarted");
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		MabLog.msg("SIFApplifierManager onVideoCompleted");

		// A skipped video posts nothing, so the render thread hears of a completion only when
		// skipped is false.
		if(!skipped) {
			this.activity.runOnRenderThread(new ApplifierVideoCompletedRunnable(this, rewardItemKey));
		}
	}

	@Override
	public void onCampaignsAvailable() {
		MabLog.msg("SIFApplifierManager onCampaignsAvailable");

		this.campaign_available = true;
	}

	@Override
	public void onCampaignsFetchFailed() {
		MabLog.msg("SIFApplifierManager onCampaignsFetchFailed");

		this.campaign_available = false;
	}
	
	// --------------------------------------------------------------------------------------------
	// Native Callbacks
	final native void nativeApplifierImpactOpened(long thiz);
	final native void nativeApplifierImpactClosed(long thiz);
	final native void nativeApplifierImpactVideoCompleted(long thiz, String rewardItemKey);

	// --------------------------------------------------------------------------------------------
	long thiz;
	MabActivity activity;

	ApplifierImpact impact;
	
	boolean campaign_available;
}
