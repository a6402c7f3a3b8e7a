package com.galvarex;

public class MabDefines
{
	/** Off in release builds, as BuildConfig.DEBUG is. */
	public static final Boolean LOGGING_ENABLED = Boolean.FALSE;
}
