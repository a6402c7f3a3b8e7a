/*
 * Passes the name of a started swarm to the provider's native hook together with its thiz value.
 */
package com.galvarex;

final class KiipSwarmStartedRunnable implements Runnable {
	KiipSwarmStartedRunnable(SIFKiipInterstitialProvider provider, String name) {
		this.provider = provider;
		swarmName = name;
	}
	
	@Override
	public final void run() {
		provider.nativeKiipSwarmStarted(this.provider.thiz, this.swarmName);
	}

	private SIFKiipInterstitialProvider provider;
	private String swarmName;
}
