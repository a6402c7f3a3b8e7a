/*
 * Stand-in for the Swrve SDK's user-resources listener (obfuscated as com.swrve.sdk.d.a_2), not
 * served: a(resources, json) on success, a(error) on failure.
 */
package com.swrve.sdk.d;

import java.util.Map;

public abstract class a_2
{
	public abstract void a(Map<String, Map<String, String>> resources, String json);

	public abstract void a(Exception error);
}
