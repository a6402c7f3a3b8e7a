package com.galvarex;

/**
 * Opens the Tapjoy offer wall; the offerwall argument is ignored.
 */
final class TapjoyShowOfferwallRunnable implements Runnable {
	TapjoyShowOfferwallRunnable(SIFTapJoyOfferwall offerwall) {
	}
	
	@Override
	public final void run() {
		com.tapjoy.f.a();
		com.tapjoy.f.b();
	}

}
