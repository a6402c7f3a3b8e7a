package com.galvarex;

import rewards.sdk.core.RewardClient;

/**
 * Asks RewardClient to add a moment; momentIndex and retryCount travel to the callback for
 * retries.
 */
final class KiipMomentFetchTask implements Runnable
{
	final SIFKiipInterstitialProvider	provider;
	final int							momentIndex;
	final int							retryCount;

	KiipMomentFetchTask(SIFKiipInterstitialProvider provider, int momentIndex, int retryCount)
	{
		this.provider = provider;
		this.momentIndex = momentIndex;
		this.retryCount = retryCount;
	}

	public final void run()
	{
		RewardClient.getInstance().addMoment(provider.swarmMomentId, momentIndex, new KiipSwarmMomentCallback(this));
	}
}
