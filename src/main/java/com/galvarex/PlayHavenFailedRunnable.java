package com.galvarex;

/**
 * Forwards the failure, with the request's b_4 value and the error code, to native code.
 */
final class PlayHavenFailedRunnable implements Runnable {
	PlayHavenFailedRunnable(SIFPlayHavenInterstitialProvider provider, v2.com.playhaven.d.b.a_2 request, int error) {
		this.provider = provider;
		this.content = request;
		this.errorCode = error;
	}
	
	@Override
	public final void run() {
		provider.nativePlayHavenFailed(provider.thiz, content.b_4, errorCode);
	}
	
	private SIFPlayHavenInterstitialProvider provider;
	private v2.com.playhaven.d.b.a_2 content;
	private int errorCode;
}
