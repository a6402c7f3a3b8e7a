/*
 * Stand-in for the PlayHaven v2 SDK's dismiss reasons (not served).
 */
package v2.com.playhaven.d.b;

public enum c
{
	AdSelfDismiss,
	CloseButton,
	ApplicationBackgrounded
}
