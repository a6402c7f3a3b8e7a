/*
 * Tells the offerwall's native hook, with its thiz value, that the offerwall closed.
 */
package com.galvarex;

final class TapjoyClosedRunnable implements Runnable {
	TapjoyClosedRunnable(SIFTapJoyOfferwall offerwall) {
		this.offerwall = offerwall;
	}
	
	@Override
	public final void run() {
		offerwall.nativeOfferwallClosed(offerwall.thiz);
	}
	
	private SIFTapJoyOfferwall offerwall;
}
