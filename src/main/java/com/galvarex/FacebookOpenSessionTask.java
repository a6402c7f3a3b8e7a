/*
 * Opens the Facebook active session for facebook.activity and reports status changes to
 * facebook.authenticatedSessionStatusCallback; allowLoginUi decides whether a login screen may
 * appear.
 */
package com.galvarex;

import com.facebook.Session;

final class FacebookOpenSessionTask implements Runnable
{
	private SIFFacebook	facebook;
	private boolean		allowLoginUi;

	FacebookOpenSessionTask(SIFFacebook facebook, boolean allowLoginUi)
	{
        this.facebook = facebook;
        this.allowLoginUi = allowLoginUi;
    }

	public final void run()
	{
		MabLog.msg("SIFAndroidFacebook open active session if cached");
		Session.openActiveSession(facebook.activity, allowLoginUi, facebook.authenticatedSessionStatusCallback);
	}
}
