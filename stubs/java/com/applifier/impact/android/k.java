/*
 * Stand-in for the Applifier Impact SDK's listener (not served).
 */
package com.applifier.impact.android;

public interface k
{
	void onImpactOpen();

	void onImpactClose();

	void onVideoStarted();

	void onVideoCompleted(String rewardItemKey, boolean skipped);

	void onCampaignsAvailable();

	void onCampaignsFetchFailed();
}
