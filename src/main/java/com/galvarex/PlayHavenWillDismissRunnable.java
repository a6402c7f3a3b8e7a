package com.galvarex;

/**
 * Forwards the will-dismiss event, with the request's placement, to native code.
 */
final class PlayHavenWillDismissRunnable implements Runnable {
	PlayHavenWillDismissRunnable(SIFPlayHavenInterstitialProvider provider, v2.com.playhaven.d.b.a_2 request) {
		this.provider = provider;
		this.request = request;
	}
	
	@Override
	public final void run() {
		provider.nativePlayHavenWillDismiss(provider.thiz, request.b_4);
	}
	
	private SIFPlayHavenInterstitialProvider provider;
	private v2.com.playhaven.d.b.a_2 request;
}
