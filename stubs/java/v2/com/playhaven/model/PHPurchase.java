/*
 * Stand-in for the PlayHaven v2 SDK's purchase (not served): the product a user chose in the
 * content, and the resolution the app reports for it.
 */
package v2.com.playhaven.model;

import android.app.Activity;

public class PHPurchase
{
	public String b;
	private e resolution;

	public PHPurchase(String product)
	{
		b = product;
	}

	public void a(e resolution, Activity activity)
	{
		this.resolution = resolution;
	}

	/** What the app reported for this purchase, or null while it is unresolved. */
	public e resolution()
	{
		return resolution;
	}
}
