package com.galvarex;

import rewards.sdk.core.ContentListener;
import rewards.sdk.core.RewardClient;
import rewards.sdk.core.SwarmListener;

final class KiipStartSessionRunnable implements Runnable {
	KiipStartSessionRunnable(SIFKiipInterstitialProvider provider, String key, String secret) {
		this.provider = provider;
		appId = key;
		appSecret = secret;
	}
	
	@Override
	public final void run() {
		RewardClient session = RewardClient.init(this.provider.activity.getApplication(), this.appId, this.appSecret);
		RewardClient.setInstance(session);
		session.setOnContentListener((ContentListener)this.provider);
		session.setOnSwarmListener((SwarmListener)this.provider);
		// This sets a JVM-wide property, so it disables keep-alive for every later
		// HttpURLConnection in the process.
		System.setProperty("http.keepAlive", "false");
		provider.startSession(0);
	}
	
	private SIFKiipInterstitialProvider provider;
	private String appId;
	private String appSecret;
}
