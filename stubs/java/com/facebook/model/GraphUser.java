/*
 * Stand-in for the Facebook SDK 3.x user object (com.facebook.model.GraphUser), not served.
 */
package com.facebook.model;

public interface GraphUser
{
	String getId();

	String getName();
}
