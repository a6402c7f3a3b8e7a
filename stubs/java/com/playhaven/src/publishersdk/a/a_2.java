/*
 * Stand-in for the old PlayHaven SDK's purchase tracking request (not served). There is no
 * service here: sending logs the report it would make, with the configured token.
 */
package com.playhaven.src.publishersdk.a;

import android.content.Context;
import android.util.Log;

import com.playhaven.src.publishersdk.content.b;

public class a_2
{
	private final String product;
	private final int quantity;
	private final b resolution;

	public a_2(Context context, String product, int quantity, b resolution)
	{
		this.product = product;
		this.quantity = quantity;
		this.resolution = resolution;
	}

	public void a()
	{
		Log.i("PlayHaven", "purchase tracking for " + com.playhaven.src.a.a_2.a + ": " + quantity + " x " + product + " " + resolution);
	}
}
