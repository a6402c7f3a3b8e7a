package com.galvarex;

/**
 * Forwards the will-dismiss event, with the request's b_4 value, to native code.
 */
final class PlayHavenWillDismissRunnable implements Runnable {
	PlayHavenWillDismissRunnable(SIFPlayHavenInterstitialProvider provider, v2.com.playhaven.d.b.a_2 request) {
		this.provider = provider;
		this.content = request;
	}
	
	@Override
	public final void run() {
		provider.nativePlayHavenWillDismiss(provider.thiz, content.b_4);
	}
	
	private SIFPlayHavenInterstitialProvider provider;
	private v2.com.playhaven.d.b.a_2 content;
}
