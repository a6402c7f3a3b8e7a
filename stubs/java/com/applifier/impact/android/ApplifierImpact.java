/*
 * Stand-in for the Applifier Impact SDK (not served). A new instance fetches the game's video
 * campaigns; the answer comes later on the main looper through the listener. Whether the service
 * has campaigns, and the reward item key they carry, is a setting (none by default). A shown
 * impact plays a video that the user watches to the end or skips, then closes.
 */
package com.applifier.impact.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class ApplifierImpact
{
	private static String campaignKey;

	public static ApplifierImpact a;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final k listener;
	private String rewardItemKey;
	private boolean showing;

	/** The service has campaigns carrying this reward item key, or none when it is null. */
	public static void setCampaigns(String rewardItemKey)
	{
		campaignKey = rewardItemKey;
	}

	public static void a(boolean debug)
	{
	}

	public static void b(boolean test)
	{
	}

	public ApplifierImpact(Activity activity, String gameId, k listener)
	{
		this.listener = listener;
		a = this;
		final String key = gameId == null ? null : campaignKey;
		handler.post(new Runnable()
		{
			public void run()
			{
				rewardItemKey = key;
				if (key != null)
					ApplifierImpact.this.listener.onCampaignsAvailable();
				else
					ApplifierImpact.this.listener.onCampaignsFetchFailed();
			}
		});
	}

	public void a(Activity activity)
	{
	}

	/** Shows the impact and starts its video, when campaigns were fetched. */
	public boolean a(Map<String, Object> options)
	{
		if (rewardItemKey == null || showing)
			return false;
		showing = true;
		handler.post(new Runnable()
		{
			public void run()
			{
				listener.onImpactOpen();
				listener.onVideoStarted();
			}
		});
		return true;
	}

	/** The video ends: watched to the end, or skipped by the user. */
	public void videoEnded(boolean skipped)
	{
		if (showing)
			listener.onVideoCompleted(rewardItemKey, skipped);
	}

	/** The user closes the impact. */
	public void close()
	{
		if (!showing)
			return;
		showing = false;
		listener.onImpactClose();
	}
}
