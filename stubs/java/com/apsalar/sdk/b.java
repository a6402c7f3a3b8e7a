/*
 * Stand-in for the Apsalar analytics SDK's facade (obfuscated as com.apsalar.sdk.b), not served:
 * it records each session start and end and each event with its arguments, in order, as the
 * service would receive them; recorded() lists them.
 */
package com.apsalar.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class b
{
	private static final List<String> received = new ArrayList<String>();

	/** Starts a session for the app key and secret. */
	public static void a(Context context, String key, String secret)
	{
		record("startSession(" + key + ", " + secret + ")");
	}

	/** Ends the session. */
	public static void a()
	{
		record("endSession()");
	}

	/** An event without arguments. */
	public static void a(String event)
	{
		record("event(" + event + ")");
	}

	/** An event with its arguments. */
	public static void a(String event, JSONObject arguments)
	{
		record("event(" + event + ", " + arguments + ")");
	}

	/** What the service received so far, oldest first; clearing it starts afresh. */
	public static synchronized List<String> recorded()
	{
		return received;
	}

	private static synchronized void record(String call)
	{
		received.add(call);
	}
}
