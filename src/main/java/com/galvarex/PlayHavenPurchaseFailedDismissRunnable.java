/*
 * Reports dismissal of the provider's displayed_content to native code after a failed purchase,
 * reading both values when it runs.
 */
package com.galvarex;

final class PlayHavenPurchaseFailedDismissRunnable implements Runnable {
	PlayHavenPurchaseFailedDismissRunnable(PlayHavenPurchaseFailedRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		parent.provider.nativePlayHavenDismissed(parent.provider.thiz, parent.provider.displayed_content);
	}
	
	private PlayHavenPurchaseFailedRunnable parent;
}
