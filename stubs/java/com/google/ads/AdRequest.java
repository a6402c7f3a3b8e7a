/*
 * Stand-in for the AdMob 6.x SDK's ad request (not served): the test devices and the testing flag
 * the caller sets decide nothing here. ErrorCode keeps the SDK's order, since the ordinal reaches
 * the engine.
 */
package com.google.ads;

public class AdRequest
{
	public enum ErrorCode
	{
		INVALID_REQUEST,
		NO_FILL,
		NETWORK_ERROR,
		INTERNAL_ERROR
	}

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void addTestDevice(String device)
	{
	}

	public void setTesting(boolean testing)
	{
	}
}
