package com.galvarex;

import com.facebook.Request.GraphUserListCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;

import java.util.Collections;
import java.util.List;

/**
 * Passes friends to native code as parallel id and name arrays.
 */
final class FacebookFriendsCallback implements GraphUserListCallback
{
	private FacebookFriendsRequestTask requestTask;

	FacebookFriendsCallback(FacebookFriendsRequestTask requestTask)
	{
        this.requestTask = requestTask;
    }

	@Override
	public final void onCompleted(List<GraphUser> list, Response response)
	{
		// ids[i] and names[i] describe the same friend; an empty list, or none from a failed
		// request, yields empty arrays.
		if (list == null)
			list = Collections.emptyList();
		String[] ids = new String[list.size()];
		String[] names = new String[list.size()];
		int index = 0;
		for (GraphUser graphUser : list)
		{
			ids[index] = graphUser.getId();
			names[index] = graphUser.getName();
			index++;
		}

		requestTask.facebook.nativeOnFacebookFriendsListRecieved(ids, names);
	}

}
