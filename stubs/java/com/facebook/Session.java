/*
 * Stand-in for the Facebook SDK 3.x session (com.facebook.Session), not served: no network.
 * A new session loads the token cached in the app's preferences (CREATED_TOKEN_LOADED) or has none
 * (CREATED). Opening for read with a cached token opens at once; without one it starts the login
 * screen for a result, and the user's answer (RESULT_OK or not, through onActivityResult) opens
 * the session for the stand-in player that setPlayer holds, or fails. State changes reach the
 * callbacks later on the main looper.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Session
{
	public interface StatusCallback
	{
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest
	{
		final Activity activity;
		StatusCallback callback;

		public OpenRequest(Activity activity)
		{
			this.activity = activity;
		}

		public OpenRequest setCallback(StatusCallback callback)
		{
			this.callback = callback;
			return this;
		}
	}

	/** The request code of the login screen. */
	public static final int LOGIN_REQUEST_CODE = 0xface;
	/** The login screen's activity (the SDK's own; nothing runs it here). */
	public static final String LOGIN_ACTIVITY = "com.facebook.LoginActivity";

	private static Session active;
	private static String[] player;
	private static Map<String, String> friends = new LinkedHashMap<String, String>();

	private final SharedPreferences cache;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state;
	private boolean loginPending;
	String userId;
	String userName;
	private String token;

	/**
	 * Setting: the player who signs in on the login screen (id, name, token) and their friends (id
	 * to name, in order). A null id: nobody can sign in.
	 */
	public static synchronized void setPlayer(String id, String name, String token, Map<String, String> friendsById)
	{
		player = id == null ? null : new String[] { id, name, token };
		friends = new LinkedHashMap<String, String>(friendsById == null ? new LinkedHashMap<String, String>() : friendsById);
	}

	static synchronized Map<String, String> friends()
	{
		return new LinkedHashMap<String, String>(friends);
	}

	public Session(Context context)
	{
		cache = context.getSharedPreferences("com.facebook.stand-in.token", 0);
		token = cache.getString("token", null);
		userId = cache.getString("id", null);
		userName = cache.getString("name", null);
		state = token != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
	}

	public static synchronized Session getActiveSession()
	{
		return active;
	}

	public static synchronized void setActiveSession(Session session)
	{
		active = session;
	}

	/** Nothing saves a session into the state bundle here (saveSession is not called), so none is restored. */
	public static Session restoreSession(Context context, Object tokenCachingStrategy, StatusCallback callback, Bundle bundle)
	{
		return null;
	}

	/** A new active session, opened when it has a cached token or the login screen may show; otherwise null. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback)
	{
		Session session = new Session(activity);
		if (session.state != SessionState.CREATED_TOKEN_LOADED && !allowLoginUI)
			return null;
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public synchronized void openForRead(OpenRequest request)
	{
		if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED)
			throw new UnsupportedOperationException("Session: an attempt was made to open a session that is not new, state " + state);
		if (request.callback != null)
			callbacks.add(request.callback);
		if (state == SessionState.CREATED_TOKEN_LOADED)
		{
			change(SessionState.OPENED, null);
			return;
		}
		change(SessionState.OPENING, null);
		loginPending = true;
		Intent login = new Intent().setClassName(request.activity, LOGIN_ACTIVITY);
		request.activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
	}

	/** The login screen's answer: RESULT_OK signs the stand-in player in, anything else fails. */
	public synchronized boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		if (requestCode != LOGIN_REQUEST_CODE || !loginPending)
			return false;
		loginPending = false;
		String[] who;
		synchronized (Session.class)
		{
			who = player;
		}
		if (resultCode != Activity.RESULT_OK)
			change(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Log in attempt aborted."));
		else if (who == null)
			change(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("No player signed in."));
		else
		{
			userId = who[0];
			userName = who[1];
			token = who[2];
			cache.edit().putString("id", userId).putString("name", userName).putString("token", token).commit();
			change(SessionState.OPENED, null);
		}
		return true;
	}

	public synchronized SessionState getState()
	{
		return state;
	}

	public synchronized boolean isOpened()
	{
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public synchronized String getAccessToken()
	{
		return token;
	}

	public synchronized void closeAndClearTokenInformation()
	{
		cache.edit().clear().commit();
		token = null;
		loginPending = false;
		if (state != SessionState.CLOSED && state != SessionState.CLOSED_LOGIN_FAILED)
			change(state == SessionState.OPENING ? SessionState.CLOSED_LOGIN_FAILED : SessionState.CLOSED, null);
	}

	private void change(final SessionState newState, final Exception exception)
	{
		state = newState;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks))
		{
			main.post(new Runnable()
			{
				public void run()
				{
					callback.call(Session.this, newState, exception);
				}
			});
		}
	}
}
