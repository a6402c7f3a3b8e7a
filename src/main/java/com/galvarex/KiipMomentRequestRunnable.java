package com.galvarex;

/**
 * Makes one moment request. attempt is read back by KiipMomentCallback to number any retry.
 */
final class KiipMomentRequestRunnable implements Runnable {
	KiipMomentRequestRunnable(SIFKiipInterstitialProvider provider, String momentId, int momentType, int attempt) {
		this.provider = provider;
		this.momentId = momentId;
		this.momentType = momentType;
		this.attempt = attempt;
	}
	
	@Override
	public final void run() {
		a.a.b.a_2.a().a(momentId, momentType, new KiipMomentCallback(this));
	}
	
	final SIFKiipInterstitialProvider provider;
	final String momentId;
	final int momentType;
	final int attempt;
}
