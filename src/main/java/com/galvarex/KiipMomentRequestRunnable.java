/*
 * Submits one moment with its points to the shared RewardClient. It passes itself to
 * KiipMomentCallback so that a retry can reuse momentId, points and attempt.
 */
package com.galvarex;

import rewards.sdk.core.RewardClient;

final class KiipMomentRequestRunnable implements Runnable {
	KiipMomentRequestRunnable(SIFKiipInterstitialProvider provider, String momentId, int points, int attempt) {
		this.provider = provider;
		this.momentId = momentId;
		this.points = points;
		this.attempt = attempt;
	}
	
	@Override
	public final void run() {
		RewardClient.getInstance().addMoment(momentId, points, new KiipMomentCallback(this));
	}
	
	final SIFKiipInterstitialProvider provider;
	final String momentId;
	final int points;
	final int attempt;
}
