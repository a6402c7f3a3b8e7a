package com.galvarex;

/**
 * Forwards the content-received event, with the request's placement, to native code.
 */
final class PlayHavenContentReceivedRunnable implements Runnable {
	PlayHavenContentReceivedRunnable(SIFPlayHavenInterstitialProvider provider, v2.com.playhaven.d.b.a_2 request) {
		this.provider = provider;
		this.request = request;
	}
	
	@Override
	public final void run() {
		provider.nativePlayHavenContentReceived(provider.thiz, request.b_4);
	}
	
	private SIFPlayHavenInterstitialProvider provider;
	private v2.com.playhaven.d.b.a_2 request;

}
