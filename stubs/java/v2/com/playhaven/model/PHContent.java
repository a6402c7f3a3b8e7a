/*
 * Stand-in for the PlayHaven v2 SDK's content (not served): what a placement received.
 */
package v2.com.playhaven.model;

public class PHContent
{
}
