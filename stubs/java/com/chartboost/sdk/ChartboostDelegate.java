/*
 * Stand-in for the Chartboost SDK's delegate (not served).
 */
package com.chartboost.sdk;

public interface ChartboostDelegate
{
	boolean shouldRequestInterstitial(String location);

	boolean shouldRequestInterstitialsInFirstSession();

	boolean shouldDisplayInterstitial(String location);

	boolean shouldRequestMoreApps();

	boolean shouldDisplayMoreApps();

	boolean shouldDisplayLoadingViewForMoreApps();

	void didDismissInterstitial(String location);

	void didFailToLoadInterstitial(String location);

	void didCloseInterstitial(String location);

	void didClickInterstitial(String location);

	void didCacheInterstitial(String location);

	void didShowInterstitial(String location);

	void didCacheMoreApps();

	void didShowMoreApps();

	void didClickMoreApps();

	void didCloseMoreApps();

	void didDismissMoreApps();

	void didFailToLoadMoreApps();
}
