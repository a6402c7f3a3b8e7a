/*
 * Stand-in for the old PlayHaven SDK's configuration (not served): the app's token and secret.
 */
package com.playhaven.src.a;

public class a_2
{
	public static String a;
	public static String b;
}
