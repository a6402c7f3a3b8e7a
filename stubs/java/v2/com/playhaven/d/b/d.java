/*
 * Stand-in for the PlayHaven v2 SDK's content request states (not served).
 */
package v2.com.playhaven.d.b;

public enum d
{
	Initialized,
	Preloading,
	Preloaded,
	DisplayingContent,
	Done
}
