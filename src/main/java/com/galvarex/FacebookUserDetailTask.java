/*
 * Passes the user id and access token gathered by FacebookMeCallback to
 * nativeOnFacebookUserDetailRecieved on the SIFFacebook reached through callback.meTask.
 */
package com.galvarex;

final class FacebookUserDetailTask implements Runnable
{
	private FacebookMeCallback	callback;
	private String				userId;
	private String				accessToken;

	FacebookUserDetailTask(FacebookMeCallback callback, String userId, String accessToken)
	{
        this.callback = callback;
        this.userId = userId;
        this.accessToken = accessToken;
    }

	public final void run()
	{
		callback.meTask.facebook.nativeOnFacebookUserDetailRecieved(userId, accessToken);
	}
}
