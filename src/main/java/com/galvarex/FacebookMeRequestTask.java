/*
 * Starts an asynchronous request for the current user with the active session and hands the
 * response to FacebookMeCallback.
 */
package com.galvarex;

import com.facebook.Request;
import com.facebook.Session;

final class FacebookMeRequestTask implements Runnable
{
	final SIFFacebook	facebook;

	FacebookMeRequestTask(SIFFacebook facebook)
	{
        this.facebook = facebook;
    }

	public final void run()
	{
		Request.newMeRequest(Session.getActiveSession(), new FacebookMeCallback(this)).executeAsync();
	}
}
