/*
 * Starts an asynchronous friends-list request for the active session; FacebookFriendsCallback
 * receives the result and reports it to facebook.
 */
package com.galvarex;

import com.facebook.Request;
import com.facebook.Session;

final class FacebookFriendsRequestTask implements Runnable
{
	final SIFFacebook	facebook;

	FacebookFriendsRequestTask(SIFFacebook facebook)
	{
        this.facebook = facebook;
    }

	public final void run()
	{
		Request.newMyFriendsRequest(Session.getActiveSession(), new FacebookFriendsCallback(this)).executeAsync();
	}
}
