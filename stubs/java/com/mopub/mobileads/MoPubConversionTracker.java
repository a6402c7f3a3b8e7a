/*
 * Stand-in for the MoPub SDK's conversion tracker (not served). The app open is recorded once per
 * install, in the shared preferences "mopub_conversion" (key "<package> app open"); there is no
 * tracking server here.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.content.SharedPreferences;

public class MoPubConversionTracker
{
	public void reportAppOpen(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences("mopub_conversion", Context.MODE_PRIVATE);
		String key = context.getPackageName() + " app open";
		if (!preferences.getBoolean(key, false))
			preferences.edit().putBoolean(key, true).commit();
	}
}
