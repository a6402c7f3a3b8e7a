/*
 * Stand-in for the PlayHaven v2 SDK's open request (not served), which tells the service that
 * the app opened. There is no service here: the stand-in counts the opens it was asked to send.
 */
package v2.com.playhaven.d.d;

import android.content.Context;

public class a_2
{
	private static int sent;

	public void b(Context context)
	{
		sent++;
	}

	/** How many open requests were sent in this run. */
	public static int sent()
	{
		return sent;
	}
}
