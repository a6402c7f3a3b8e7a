/*
 * Creates the RewardClient from the app id and secret and registers it as the shared instance. It
 * then attaches the provider as content and swarm listener and starts a session at 0.
 */
package com.galvarex;

import rewards.sdk.core.RewardClient;

final class KiipStartSessionRunnable implements Runnable {
	KiipStartSessionRunnable(SIFKiipInterstitialProvider provider, String key, String secret) {
		this.provider = provider;
		appId = key;
		appSecret = secret;
	}
	
	@Override
	public final void run() {
		RewardClient client = RewardClient.init(this.provider.activity.getApplication(), this.appId, this.appSecret);
		RewardClient.setInstance(client);
		client.setOnContentListener(this.provider);
		client.setOnSwarmListener(this.provider);
		// Turns off HTTP keep-alive for the whole JVM before the first session starts.
		System.setProperty("http.keepAlive", "false");
		provider.startSession(0);
	}
	
	private SIFKiipInterstitialProvider provider;
	private String appId;
	private String appSecret;
}
