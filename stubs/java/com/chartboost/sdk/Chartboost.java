/*
 * Stand-in for the Chartboost SDK (not served). Caching asks the service for an interstitial at a
 * location; the answer comes later on the main looper through the delegate. Which locations the
 * service fills is a setting (none by default). A shown interstitial stays on screen until the
 * user clicks it, closes it, or presses back.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Chartboost
{
	private static final Set<String> filled = new HashSet<String>();
	private static Chartboost shared;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Set<String> cached = new HashSet<String>();
	private ChartboostDelegate delegate;
	private String appId;
	private String showing;

	public static synchronized Chartboost sharedChartboost()
	{
		if (shared == null)
			shared = new Chartboost();
		return shared;
	}

	/** Whether the service fills interstitials at the location. */
	public static void setFill(String location, boolean fill)
	{
		if (fill)
			filled.add(location);
		else
			filled.remove(location);
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate)
	{
		this.appId = appId;
		this.delegate = delegate;
	}

	/** There is no service here to report the session to. */
	public void startSession()
	{
	}

	public void onStart(Activity activity)
	{
	}

	public void onStop(Activity activity)
	{
	}

	/** Back closes the interstitial on screen, if any, and is then taken. */
	public boolean onBackPressed()
	{
		if (showing == null)
			return false;
		close();
		return true;
	}

	public void cacheInterstitial(final String location)
	{
		if (!delegate.shouldRequestInterstitial(location))
			return;
		final boolean fill = appId != null && filled.contains(location);
		handler.post(new Runnable()
		{
			public void run()
			{
				if (fill)
				{
					cached.add(location);
					delegate.didCacheInterstitial(location);
				}
				else
				{
					delegate.didFailToLoadInterstitial(location);
				}
			}
		});
	}

	public boolean hasCachedInterstitial(String location)
	{
		return cached.contains(location);
	}

	public void showInterstitial(final String location)
	{
		handler.post(new Runnable()
		{
			public void run()
			{
				if (cached.contains(location) && showing == null && delegate.shouldDisplayInterstitial(location))
				{
					cached.remove(location);
					showing = location;
					delegate.didShowInterstitial(location);
				}
				else
				{
					delegate.didFailToLoadInterstitial(location);
				}
			}
		});
	}

	/** The location of the interstitial on screen, or null. */
	public String showing()
	{
		return showing;
	}

	/** The user closes the interstitial on screen. */
	public void close()
	{
		if (showing == null)
			return;
		String location = showing;
		showing = null;
		delegate.didDismissInterstitial(location);
		delegate.didCloseInterstitial(location);
	}

	/** The user clicks the interstitial on screen. */
	public void click()
	{
		if (showing == null)
			return;
		String location = showing;
		showing = null;
		delegate.didDismissInterstitial(location);
		delegate.didClickInterstitial(location);
	}
}
