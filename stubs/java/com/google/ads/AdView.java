/*
 * Stand-in for the AdMob 6.x SDK's banner view (not served): a real RelativeLayout measured at its
 * AdSize. loadAd() is answered later on the main looper through the listener set with a(), passing
 * this view, with the ad network's answer, the setting setLoadError (null: the banner fills; a
 * code: the load fails with it; no fill until set). The user's tap on a loaded banner (performClick
 * on the view) opens the ad outside the app: onLeaveApplication. b() stops a pending load, a()
 * destroys the view; neither answers any more.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad
{
	private static volatile AdRequest.ErrorCode loadError = AdRequest.ErrorCode.NO_FILL;

	/** The ad network's answer to later loads: null fills, a code fails with it. */
	public static void setLoadError(AdRequest.ErrorCode error)
	{
		loadError = error;
	}

	private final AdSize size;
	private AdListener listener;
	private int request = 0;
	private boolean loaded = false;

	public AdView(Activity activity, AdSize size, String adUnitId)
	{
		super(activity);
		this.size = size;
		setOnClickListener(new OnClickListener()
		{
			public void onClick(View view)
			{
				if (loaded && listener != null)
					listener.onLeaveApplication(AdView.this);
			}
		});
	}

	/** setAdListener */
	public void a(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest adRequest)
	{
		final AdRequest.ErrorCode error = loadError;
		final int current = ++request;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (current != request || listener == null)
					return;
				if (error == null)
				{
					loaded = true;
					listener.onReceiveAd(AdView.this);
				}
				else
					listener.onFailedToReceiveAd(AdView.this, error);
			}
		});
	}

	/** destroy */
	public void a()
	{
		b();
		loaded = false;
		listener = null;
	}

	/** stopLoading: a pending load is not answered. */
	public void b()
	{
		request++;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		super.onMeasure(MeasureSpec.makeMeasureSpec((int) (size.widthDp * density + 0.5f), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int) (size.heightDp * density + 0.5f), MeasureSpec.EXACTLY));
	}
}
