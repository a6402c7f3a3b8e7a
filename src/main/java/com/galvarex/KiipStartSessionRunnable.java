package com.galvarex;

final class KiipStartSessionRunnable implements Runnable {
	KiipStartSessionRunnable(SIFKiipInterstitialProvider provider, String key, String secret) {
		this.provider = provider;
		appId = key;
		appSecret = secret;
	}
	
	@Override
	public final void run() {
		a.a.b.a_2 session = a.a.a.c.f.a(this.provider.activity.getApplication(), this.appId, this.appSecret);
		a.a.b.a_2.a(session);
		session.a((a.a.b.c)this.provider);
		session.a((a.a.b.d)this.provider);
		// This sets a JVM-wide property, so it disables keep-alive for every later
		// HttpURLConnection in the process.
		System.setProperty("http.keepAlive", "false");
		provider.startSession(0);
	}
	
	private SIFKiipInterstitialProvider provider;
	private String appId;
	private String appSecret;
}
