package com.galvarex;

final class PlayHavenRequestRunnable implements Runnable {
	PlayHavenRequestRunnable(SIFPlayHavenInterstitialProvider provider, String id) {
		this.provider = provider;
		this.requestId = id;
	}
	@Override
	public final void run() {
		// Both listeners are attached before the request receives the activity. The request is
		// then stored in requests under its id.
		v2.com.playhaven.d.b.a_2 request = new v2.com.playhaven.d.b.a_2(requestId);
		request.a((v2.com.playhaven.c.a_2)this.provider);
		request.a((v2.com.playhaven.c.d)this.provider);
		request.a(provider.activity);
		provider.requests.put(requestId, request);
	}
	
	private SIFPlayHavenInterstitialProvider provider;
	private String requestId;
}
