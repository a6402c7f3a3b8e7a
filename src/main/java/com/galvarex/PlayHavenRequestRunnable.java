package com.galvarex;

final class PlayHavenRequestRunnable implements Runnable {
	PlayHavenRequestRunnable(SIFPlayHavenInterstitialProvider provider, String placement) {
		this.provider = provider;
		this.placement = placement;
	}
	@Override
	public final void run() {
		// Both listeners are attached before the request receives the activity. The request is
		// then stored in requests under its placement.
		v2.com.playhaven.d.b.a_2 request = new v2.com.playhaven.d.b.a_2(placement);
		request.a((v2.com.playhaven.c.a_2)this.provider);
		request.a((v2.com.playhaven.c.d)this.provider);
		request.a(provider.activity);
		provider.requests.put(placement, request);
	}
	
	private SIFPlayHavenInterstitialProvider provider;
	private String placement;
}
