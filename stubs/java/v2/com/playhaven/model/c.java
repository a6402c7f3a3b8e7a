/*
 * Stand-in for the PlayHaven v2 SDK's error (not served), with its code.
 */
package v2.com.playhaven.model;

public class c
{
	private final int code;

	public c(int code)
	{
		this.code = code;
	}

	public int a()
	{
		return code;
	}
}
