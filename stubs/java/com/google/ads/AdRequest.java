/*
 * Stand-in for the AdMob 6.x SDK's ad request (not served): it holds the test devices and the
 * testing flag the caller sets. ErrorCode keeps the SDK's order, since the ordinal reaches the
 * engine.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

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

	private final Set<String> testDevices = new HashSet<String>();
	private boolean testing = false;

	public void addTestDevice(String device)
	{
		testDevices.add(device);
	}

	public void setTesting(boolean testing)
	{
		this.testing = testing;
	}
}
