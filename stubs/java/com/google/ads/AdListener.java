/*
 * Stand-in for the AdMob 6.x SDK's ad listener (not served).
 */
package com.google.ads;

public interface AdListener
{
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
