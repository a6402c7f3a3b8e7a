/*
 * Stand-in for the Facebook SDK 3.x request response (com.facebook.Response), not served. The
 * project only passes it along; the stand-in's answers carry their data in the callback's other
 * argument.
 */
package com.facebook;

public class Response
{
	Response()
	{
	}
}
