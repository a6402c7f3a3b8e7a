/*
 * Stand-in for the PlayHaven v2 SDK's configuration (not served): the app's token and secret, which
 * no service checks here.
 */
package v2.com.playhaven.b;

import android.content.Context;

public class a_2
{
	public void a(Context context, String token, String secret)
	{
	}
}
