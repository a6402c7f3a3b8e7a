package com.galvarex;

/**
 * Forwards the failure, with the request's placement and the error code, to native code.
 */
final class PlayHavenFailedRunnable implements Runnable {
	PlayHavenFailedRunnable(SIFPlayHavenInterstitialProvider provider, v2.com.playhaven.d.b.a_2 request, int error) {
		this.provider = provider;
		this.request = request;
		this.errorCode = error;
	}
	
	@Override
	public final void run() {
		provider.nativePlayHavenFailed(provider.thiz, request.b_4, errorCode);
	}
	
	private SIFPlayHavenInterstitialProvider provider;
	private v2.com.playhaven.d.b.a_2 request;
	private int errorCode;
}
