/*
 * Reacts to a Facebook session status change by moving the session toward an opened state. A newly
 * created or token-loaded session is opened for read with the owner's statusCallback attached. An
 * already opened session is handed straight to that statusCallback. Any other state, and a null
 * session, is only logged.
 */
package com.galvarex;

import com.facebook.Session;
import com.facebook.SessionState;

final class AuthenticatedSessionCallback implements Session.StatusCallback {
	AuthenticatedSessionCallback(SIFFacebook facebook) {
		this.facebook = facebook;
	}
	
	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		if(session != null) {
			MabLog.msg("IFAndroidFacebook::AuthenticatedSessionStatusCallback() session is not null");
			if(session.getState().equals(SessionState.CREATED_TOKEN_LOADED) || session.getState().equals(SessionState.CREATED)) {
				MabLog.msg("SIFAndroidFacebook::AuthenticatedSessionStatusCallback() open session for read");
				// Because statusCallback is attached here, the login notice comes from that
				// callback once opening finishes, not from this one.
				session.openForRead(new Session.OpenRequest(facebook.activity).setCallback(facebook.statusCallback));
			} else if(session.getState().equals(SessionState.OPENED) || session.getState().equals(SessionState.OPENED_TOKEN_UPDATED)) {
				facebook.statusCallback.call(session, session.getState(), null);
			} else {
				MabLog.msg("SIFAndroidFacebook::AuthenticatedSessionStatusCallback() session state is not CREATED or OPENED, state: "+ state + ", exception: "+ exception);
			}
		} else {
			MabLog.msg("SIFAndroidFacebook::AuthenticatedSessionStatusCallback() session is NULL, state: "+ state + ", exception: "+ exception);
		}
	}
	
	private SIFFacebook facebook;
}
