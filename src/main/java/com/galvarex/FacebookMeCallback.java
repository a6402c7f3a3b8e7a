/*
 * Receives the current user's profile, pairs its id with the active session's access token and
 * posts both to the render thread as a FacebookUserDetailTask.
 */
package com.galvarex;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

final class FacebookMeCallback implements GraphUserCallback
{
	final FacebookMeRequestTask	meTask;
	FacebookMeCallback(FacebookMeRequestTask meTask)
	{
		this.meTask = meTask;
	}
	@Override
	public final void onCompleted(GraphUser user, Response response)
	{
		Session activeSession = Session.getActiveSession();
		try
		{
			MabLog.msg("SIFAndroidFacebook User Details Recieved " + user);

			// A null user posts nothing; any exception here, including one from a null session, is
			// only logged and printed.
			if (user != null)
			{
				String id = user.getId();
				String accessToken = activeSession.getAccessToken();
				MabActivity.getInstance().runOnRenderThread(new FacebookUserDetailTask(this, id, accessToken));
			}
		}
		catch (Exception e)
		{
			MabLog.msg("SIFAndroidFacebook Fail to get user details");
			e.printStackTrace();
		}
	}
}
