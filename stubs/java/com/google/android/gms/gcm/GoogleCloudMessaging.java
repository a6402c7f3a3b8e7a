/*
 * Stand-in for Google Play services' GoogleCloudMessaging (not served). register() blocks like the
 * real call and answers with a registration id made from the app's package and the sender ids, or
 * throws IOException when registration can't be done: no sender id, or the service is not
 * available (a setting; off until a test or the start turns it on, as there is no Play services
 * here).
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging
{
	private static volatile boolean serviceAvailable = false;

	private final String packageName;

	private GoogleCloudMessaging(Context context)
	{
		packageName = context.getPackageName();
	}

	/** Whether the push service can be reached; decides if register() succeeds. */
	public static void setServiceAvailable(boolean available)
	{
		serviceAvailable = available;
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context)
	{
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException
	{
		if (senderIds == null || senderIds.length == 0)
			throw new IOException("INVALID_SENDER");
		if (!serviceAvailable)
			throw new IOException("SERVICE_NOT_AVAILABLE");
		StringBuilder id = new StringBuilder(packageName);
		for (String sender : senderIds)
		{
			if (sender == null || sender.isEmpty())
				throw new IOException("INVALID_SENDER");
			id.append(':').append(sender);
		}
		return id.toString();
	}
}
