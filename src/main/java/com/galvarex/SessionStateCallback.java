/*
 * Listens to Facebook session changes and logs each one. Only when the session is open does it
 * queue a FacebookLogInRunnable for the render thread.
 */
package com.galvarex;

import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStateCallback implements Session.StatusCallback {
	SessionStateCallback(SIFFacebook facebook) {
		this.facebook = facebook;
	}
	
	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		MabLog.msg("SIFAndroidFacebook::SessionStatusCallback() sessionState: "+ state +" exception: "+ exception);
		if (session.isOpened()) {
			MabActivity.getInstance().runOnRenderThread(new FacebookLogInRunnable(this));
		}
	}
	
	/**
	 * Read by FacebookLogInRunnable to reach the native login hook.
	 */
	final SIFFacebook facebook;
}
