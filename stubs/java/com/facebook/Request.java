/*
 * Stand-in for the Facebook SDK 3.x Graph requests (com.facebook.Request), not served: no network.
 * executeAsync answers later on the main looper: for an opened session, "me" is the signed-in
 * player and "my friends" the friends that Session.setPlayer holds; for a session that is not
 * open the request fails and the callback gets null.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Request
{
	public interface GraphUserCallback
	{
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback
	{
		void onCompleted(List<GraphUser> users, Response response);
	}

	private final Session session;
	private final GraphUserCallback meCallback;
	private final GraphUserListCallback friendsCallback;

	private Request(Session session, GraphUserCallback meCallback, GraphUserListCallback friendsCallback)
	{
		this.session = session;
		this.meCallback = meCallback;
		this.friendsCallback = friendsCallback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback)
	{
		return new Request(session, callback, null);
	}

	public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback)
	{
		return new Request(session, null, callback);
	}

	public void executeAsync()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				boolean open = session != null && session.isOpened();
				if (meCallback != null)
					meCallback.onCompleted(open ? user(session.userId, session.userName) : null, new Response());
				if (friendsCallback != null)
				{
					List<GraphUser> users = null;
					if (open)
					{
						users = new ArrayList<GraphUser>();
						for (Map.Entry<String, String> friend : Session.friends().entrySet())
							users.add(user(friend.getKey(), friend.getValue()));
					}
					friendsCallback.onCompleted(users, new Response());
				}
			}
		});
	}

	private static GraphUser user(final String id, final String name)
	{
		return new GraphUser()
		{
			public String getId()
			{
				return id;
			}

			public String getName()
			{
				return name;
			}

			@Override
			public String toString()
			{
				return "GraphUser(" + id + ", " + name + ")";
			}
		};
	}
}
