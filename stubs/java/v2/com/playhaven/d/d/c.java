/*
 * Stand-in for the PlayHaven v2 SDK's session (not served): an activity registers while it is in
 * the foreground.
 */
package v2.com.playhaven.d.d;

import android.app.Activity;

public class c
{
	private static Activity registered;

	public static void a(Activity activity)
	{
		registered = activity;
	}

	public static void b(Activity activity)
	{
		if (registered == activity)
			registered = null;
	}

	/** The activity the session runs for, or null while none is registered. */
	public static Activity registered()
	{
		return registered;
	}
}
