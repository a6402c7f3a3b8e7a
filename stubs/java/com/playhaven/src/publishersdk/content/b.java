/*
 * Stand-in for the old PlayHaven SDK's purchase resolutions (not served).
 */
package com.playhaven.src.publishersdk.content;

public enum b
{
	Buy,
	Cancel,
	Error
}
