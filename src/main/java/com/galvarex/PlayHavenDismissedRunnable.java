package com.galvarex;

/**
 * Forwards the dismissed event, with the request's b_4 value, to native code.
 */
final class PlayHavenDismissedRunnable implements Runnable {
	PlayHavenDismissedRunnable(SIFPlayHavenInterstitialProvider provider, v2.com.playhaven.d.b.a_2 request) {
		this.provider = provider;
		this.content = request;
	}
	
	@Override
	public final void run() {
		provider.nativePlayHavenDismissed(provider.thiz, content.b_4);
	}
	
	private SIFPlayHavenInterstitialProvider provider;
	private v2.com.playhaven.d.b.a_2 content;
}
