/*
 * Stand-in for the Tapjoy SDK's spend-points listener (not served).
 */
package com.tapjoy;

public interface A
{
	void getSpendPointsResponse(String currency, int balance);

	void getSpendPointsResponseFailed(String error);
}
