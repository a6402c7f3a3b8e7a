/*
 * Stand-in for the MoPub SDK's interstitial (not served). load() is answered later on the main
 * looper with the ad network's answer, taken from the settings at load time:
 * - setCustomEvent(class name, server extras): the network names a custom event. That class is
 *   created (it may be package-private) and driven as the SDK drives one: loadInterstitial(the
 *   activity, a bridge listener, empty local extras, the server extras), showInterstitial() on
 *   show(), onInvalidate() on destroy(). The bridge relays its calls on the main looper to the
 *   InterstitialAdListener (onLeaveApplication has no counterpart there and is dropped).
 * - otherwise setLoadError (null: the ad fills; a code: the load fails with it; no fill until set).
 *   show() of a filled ad presents it in a Dialog and reports shown; the user's tap on the ad (the
 *   dialog's content view) reports a click, closing the dialog (back) reports the dismissal.
 * A loaded ad is shown once: isReady() is false again after show().
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class MoPubInterstitial
{
	public interface InterstitialAdListener
	{
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private static final int LOADED = 0, FAILED = 1, SHOWN = 2, CLICKED = 3, DISMISSED = 4;

	private static volatile MoPubErrorCode loadError = MoPubErrorCode.NETWORK_NO_FILL;
	private static volatile String customEventClass = null;
	private static volatile Map<String, String> customEventExtras = null;

	/** The ad network's answer to later loads without a custom event: null fills, a code fails. */
	public static void setLoadError(MoPubErrorCode error)
	{
		loadError = error;
	}

	/** The custom event the ad network answers later loads with; a null class name clears it. */
	public static void setCustomEvent(String className, Map<String, String> serverExtras)
	{
		customEventExtras = serverExtras == null ? new HashMap<String, String>() : new HashMap<String, String>(serverExtras);
		customEventClass = className;
	}

	private final Handler main = new Handler(Looper.getMainLooper());
	private final Activity activity;
	private InterstitialAdListener listener;
	private volatile CustomEventInterstitial customEvent = null;
	private Dialog dialog = null;
	private volatile boolean ready = false;
	private volatile boolean destroyed = false;

	public MoPubInterstitial(Activity activity, String adUnitId)
	{
		this.activity = activity;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener)
	{
		this.listener = listener;
	}

	public void load()
	{
		final MoPubErrorCode error = loadError;
		final String className = customEventClass;
		final Map<String, String> extras = customEventExtras;
		main.post(new Runnable()
		{
			public void run()
			{
				if (destroyed)
					return;
				if (className != null)
					loadCustomEvent(className, extras);
				else if (error == null)
					report(LOADED, null);
				else
					report(FAILED, error);
			}
		});
	}

	private void loadCustomEvent(String className, Map<String, String> extras)
	{
		try
		{
			Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
			constructor.setAccessible(true);
			customEvent = (CustomEventInterstitial) constructor.newInstance();
		}
		catch (Exception e)
		{
			report(FAILED, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
			return;
		}
		customEvent.loadInterstitial(activity, new Bridge(customEvent), new HashMap<String, Object>(), extras);
	}

	public boolean isReady()
	{
		return ready && !destroyed;
	}

	public boolean show()
	{
		if (!isReady())
			return false;
		ready = false;
		if (customEvent != null)
		{
			customEvent.showInterstitial();
			return true;
		}
		View ad = new View(activity);
		ad.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				report(CLICKED, null);
			}
		});
		dialog = new Dialog(activity);
		dialog.setContentView(ad);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface d)
			{
				report(DISMISSED, null);
			}
		});
		dialog.show();
		main.post(new Runnable()
		{
			public void run()
			{
				report(SHOWN, null);
			}
		});
		return true;
	}

	public void destroy()
	{
		destroyed = true;
		ready = false;
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		if (customEvent != null)
			customEvent.onInvalidate();
		customEvent = null;
	}

	/** Passes one event to the listener unless this interstitial was destroyed. */
	private void report(int event, MoPubErrorCode error)
	{
		if (destroyed || listener == null)
			return;
		switch (event)
		{
		case LOADED:
			ready = true;
			listener.onInterstitialLoaded(this);
			break;
		case FAILED:
			ready = false;
			listener.onInterstitialFailed(this, error);
			break;
		case SHOWN:
			listener.onInterstitialShown(this);
			break;
		case CLICKED:
			listener.onInterstitialClicked(this);
			break;
		case DISMISSED:
			listener.onInterstitialDismissed(this);
			break;
		}
	}

	/** The listener a custom event reports to; its calls reach the InterstitialAdListener. */
	private final class Bridge implements CustomEventInterstitial.CustomEventInterstitialListener
	{
		private final CustomEventInterstitial event;

		Bridge(CustomEventInterstitial event)
		{
			this.event = event;
		}

		private void relay(final int kind, final MoPubErrorCode error)
		{
			main.post(new Runnable()
			{
				public void run()
				{
					if (customEvent == event)
						report(kind, error);
				}
			});
		}

		public void onInterstitialLoaded()
		{
			relay(LOADED, null);
		}

		public void onInterstitialFailed(MoPubErrorCode errorCode)
		{
			relay(FAILED, errorCode);
		}

		public void onInterstitialShown()
		{
			relay(SHOWN, null);
		}

		public void onInterstitialClicked()
		{
			relay(CLICKED, null);
		}

		public void onLeaveApplication()
		{
		}

		public void onInterstitialDismissed()
		{
			relay(DISMISSED, null);
		}
	}
}
