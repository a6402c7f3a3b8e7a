/*
 * Stand-in for the AdMob 6.x SDK's interstitial (not served). loadAd() is answered later on the
 * main looper through the listener, passing this ad, with the ad network's answer, the setting
 * setLoadError (null: the ad fills; a code: the load fails with it; no fill until set). show() of
 * a loaded ad presents it in a Dialog and reports onPresentScreen; the user's tap on the ad (the
 * dialog's content view) opens it outside the app (onLeaveApplication), closing the dialog (back)
 * reports onDismissScreen. A loaded ad is shown once. c() stops a pending load and closes the ad
 * without reporting it.
 */
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd implements Ad
{
	private static volatile AdRequest.ErrorCode loadError = AdRequest.ErrorCode.NO_FILL;

	/** The ad network's answer to later loads: null fills, a code fails with it. */
	public static void setLoadError(AdRequest.ErrorCode error)
	{
		loadError = error;
	}

	private final Handler main = new Handler(Looper.getMainLooper());
	private final Activity activity;
	private AdListener listener;
	private volatile int request = 0;
	private boolean loaded = false;
	private Dialog dialog = null;

	public InterstitialAd(Activity activity, String adUnitId)
	{
		this.activity = activity;
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest adRequest)
	{
		final AdRequest.ErrorCode error = loadError;
		final int current = ++request;
		main.post(new Runnable()
		{
			public void run()
			{
				if (current != request || listener == null)
					return;
				loaded = error == null;
				if (loaded)
					listener.onReceiveAd(InterstitialAd.this);
				else
					listener.onFailedToReceiveAd(InterstitialAd.this, error);
			}
		});
	}

	public void show()
	{
		if (!loaded || listener == null)
			return;
		loaded = false;
		final AdListener shownTo = listener;
		View ad = new View(activity);
		ad.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				shownTo.onLeaveApplication(InterstitialAd.this);
			}
		});
		dialog = new Dialog(activity);
		dialog.setContentView(ad);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface d)
			{
				shownTo.onDismissScreen(InterstitialAd.this);
			}
		});
		dialog.show();
		main.post(new Runnable()
		{
			public void run()
			{
				shownTo.onPresentScreen(InterstitialAd.this);
			}
		});
	}

	/** stopLoading: a pending load is not answered and a shown ad is closed. */
	public void c()
	{
		request++;
		loaded = false;
		if (dialog != null && dialog.isShowing())
		{
			dialog.setOnDismissListener(null);
			dialog.dismiss();
		}
	}
}
