/*
 * Passes the number of earned points to the offerwall's native hook along with its thiz value.
 */
package com.galvarex;

final class TapPointsEarnedRunnable implements Runnable {
	TapPointsEarnedRunnable(SIFTapJoyOfferwall offerwall, int amount) {
		this.offerwall = offerwall;
		this.points = amount;
	}
	
	@Override
	public final void run() {
		offerwall.nativeTapPointsEarned(offerwall.thiz, points);
	}
	private SIFTapJoyOfferwall offerwall;
	private int points;

}
