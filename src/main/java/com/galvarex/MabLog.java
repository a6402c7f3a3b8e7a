package com.galvarex;

import android.util.Log;

public class MabLog
{
	/**
	 * Never writes anything; only err reaches the log, and only while LOGGING_ENABLED is set.
	 */
	public static void msg(String text)
	{
		// debug messages are not written to the log, only the flag is read
		MabDefines.LOGGING_ENABLED.booleanValue();
	}

	public static void err(String text)
	{
		if(MabDefines.LOGGING_ENABLED)
			Log.e("mablog-java", text);
	}
}
