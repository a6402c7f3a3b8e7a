/*
 * Calls b on the given request with the provider's activity, so that the call happens on whichever
 * thread runs this.
 */
package com.galvarex;

final class PlayHavenSendRequestRunnable implements Runnable {

	PlayHavenSendRequestRunnable(SIFPlayHavenInterstitialProvider provider, v2.com.playhaven.d.b.a_2 request) {
		this.provider = provider;
		this.request = request;
	}
	@Override
	public final void run() {
		request.b(provider.activity);
	}
	
	private SIFPlayHavenInterstitialProvider provider;
	private v2.com.playhaven.d.b.a_2 request;
}
