/*
 * Logs a session start and runs two library calls on the activity. It then sets initialising and
 * registers the provider's onResume and onPause methods with MabActivity.
 */
package com.galvarex;

final class PlayHavenResumeRunnable implements Runnable {

	PlayHavenResumeRunnable(SIFPlayHavenInterstitialProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public final void run() {
		MabLog.msg("SIFPlayHavenInterstitialProvider.OnResume - start session");
		v2.com.playhaven.d.d.c.a(provider.activity);
		new v2.com.playhaven.d.d.a_2().b(provider.activity);
		provider.initialising = true;
		MabActivity.OnResume.add(provider, "onResume", true);
		MabActivity.OnPause.add(provider, "onPause", true);
	}
	
	private SIFPlayHavenInterstitialProvider provider;
}
