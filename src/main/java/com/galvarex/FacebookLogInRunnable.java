/*
 * Signals a completed Facebook login to the native hook of the callback's SIFFacebook.
 */
package com.galvarex;

final class FacebookLogInRunnable implements Runnable {
	FacebookLogInRunnable(SessionStateCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		this.callback.facebook.nativeOnFacebookLogIn();
	}
	
	private SessionStateCallback callback;
}
