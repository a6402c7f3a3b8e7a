/*
 * Stand-in for the old Facebook SDK facade (com.facebook.android.Facebook), not served. The
 * project only declares a field of this type.
 */
package com.facebook.android;

public class Facebook
{
}
