/*
 * Stand-in for the Swrve SDK's configuration (obfuscated as com.swrve.sdk.a.a_2), not served. The
 * project only creates the default one.
 */
package com.swrve.sdk.a;

public class a_2
{
	public a_2()
	{
	}
}
