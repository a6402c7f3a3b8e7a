/*
 * Stand-in for the Swrve SDK's UI-thread wrapper of a user-resources listener (obfuscated as
 * com.swrve.sdk.C), not served: it hands each answer to the wrapped listener on the activity's UI
 * thread.
 */
package com.swrve.sdk;

import android.app.Activity;

import java.util.Map;

public class C extends com.swrve.sdk.d.a_2
{
	private final Activity activity;
	private final com.swrve.sdk.d.a_2 listener;

	public C(Activity activity, com.swrve.sdk.d.a_2 listener)
	{
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void a(final Map<String, Map<String, String>> resources, final String json)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				listener.a(resources, json);
			}
		});
	}

	@Override
	public void a(final Exception error)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				listener.a(error);
			}
		});
	}
}
