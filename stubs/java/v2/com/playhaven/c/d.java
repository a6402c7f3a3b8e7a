/*
 * Stand-in for the PlayHaven v2 SDK's purchase listener (not served).
 */
package v2.com.playhaven.c;

import v2.com.playhaven.model.PHPurchase;

public interface d
{
	void onMadePurchase(v2.com.playhaven.d.b.a_2 request, PHPurchase purchase);
}
