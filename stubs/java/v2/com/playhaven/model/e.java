/*
 * Stand-in for the PlayHaven v2 SDK's purchase resolutions (not served).
 */
package v2.com.playhaven.model;

public enum e
{
	Bought,
	Cancelled,
	Failed
}
