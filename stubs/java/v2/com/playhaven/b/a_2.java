/*
 * Stand-in for the PlayHaven v2 SDK's configuration (not served): holds the app's token and
 * secret that the content requests are made with.
 */
package v2.com.playhaven.b;

import android.content.Context;

public class a_2
{
	static String token;
	static String secret;

	public void a(Context context, String token, String secret)
	{
		a_2.token = token;
		a_2.secret = secret;
	}
}
