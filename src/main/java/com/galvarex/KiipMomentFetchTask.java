package com.galvarex;

import rewards.sdk.core.RewardClient;

/**
 * Asks RewardClient to add a moment; points and retryCount travel to the callback for
 * retries.
 */
final class KiipMomentFetchTask implements Runnable
{
	final SIFKiipInterstitialProvider	provider;
	final int							points;
	final int							retryCount;

	KiipMomentFetchTask(SIFKiipInterstitialProvider provider, int points, int retryCount)
	{
		this.provider = provider;
		this.points = points;
		this.retryCount = retryCount;
	}

	public final void run()
	{
		RewardClient.getInstance().addMoment(provider.swarmMomentId, points, new KiipSwarmMomentCallback(this));
	}
}
