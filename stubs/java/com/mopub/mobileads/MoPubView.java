/*
 * Stand-in for the MoPub SDK's banner view (not served): a real FrameLayout. loadAd() is answered
 * later on the main looper through the BannerAdListener with the ad network's answer, the setting
 * setLoadError (null: the banner fills; a code: the load fails with it; no fill until set). The
 * user's tap on a loaded banner (performClick on the view) reports a click.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout
{
	public interface BannerAdListener
	{
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private static volatile MoPubErrorCode loadError = MoPubErrorCode.NETWORK_NO_FILL;

	/** The ad network's answer to later loads: null fills, a code fails with it. */
	public static void setLoadError(MoPubErrorCode error)
	{
		loadError = error;
	}

	private BannerAdListener listener;
	private boolean loaded = false;
	private boolean destroyed = false;

	public MoPubView(Context context)
	{
		super(context);
		setOnClickListener(new OnClickListener()
		{
			public void onClick(View view)
			{
				if (loaded && !destroyed && listener != null)
					listener.onBannerClicked(MoPubView.this);
			}
		});
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setBannerAdListener(BannerAdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd()
	{
		final MoPubErrorCode error = loadError;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (destroyed || listener == null)
					return;
				loaded = error == null;
				if (loaded)
					listener.onBannerLoaded(MoPubView.this);
				else
					listener.onBannerFailed(MoPubView.this, error);
			}
		});
	}

	public void destroy()
	{
		destroyed = true;
		loaded = false;
	}
}
