package com.galvarex;

/**
 * The offerwall argument is ignored. run only calls static SDK methods.
 */
final class TapjoyRefreshRunnable implements Runnable {
	TapjoyRefreshRunnable(SIFTapJoyOfferwall offerwall) {
	}
	
	@Override
	public final void run() {
		com.tapjoy.f.a();
		com.tapjoy.f.b();
	}

}
