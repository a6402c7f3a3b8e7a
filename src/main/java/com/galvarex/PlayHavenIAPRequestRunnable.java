package com.galvarex;

final class PlayHavenIAPRequestRunnable implements Runnable {
	PlayHavenIAPRequestRunnable(SIFPlayHavenInterstitialProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public final void run() {
		// current_purchase must be set before this runs. Its product id (b) is passed.
		provider.nativePlayHavenIAPRequest(this.provider.thiz, provider.current_purchase.b);
	}
	
	private SIFPlayHavenInterstitialProvider provider;
	
}
