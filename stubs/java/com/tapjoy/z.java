/*
 * Stand-in for the Tapjoy SDK's get-points listener (not served).
 */
package com.tapjoy;

public interface z
{
	void getUpdatePoints(String currency, int balance);

	void getUpdatePointsFailed(String error);
}
