package com.galvarex;

final class TapjoyConnectRunnable implements Runnable {

	TapjoyConnectRunnable(SIFTapJoyOfferwall offerwall, String key, String secret) {
		this.offerwall = offerwall;
		appKey = key;
		appSecret = secret;
	}
	
	@Override
	public final void run() {
		// Once connected, the offerwall becomes the view listener and the points balance is asked for.
		com.tapjoy.f.a(offerwall.activity, appKey, appSecret);
		com.tapjoy.f.a();
		com.tapjoy.f.a((com.tapjoy.O)offerwall);
		com.tapjoy.f.a((com.tapjoy.z)offerwall);
	}
	private SIFTapJoyOfferwall offerwall;
	private String appKey;
	private String appSecret;
}
