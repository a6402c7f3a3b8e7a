/*
 * Connects a native game object, known by the long handle thiz, to the Chartboost interstitial
 * SDK. Initialise posts setup to the UI thread and hooks onStart, onStop and onBackPressed into
 * activity events, and Destroy unhooks them by the same names. Cache and Show post work to the UI
 * thread, and IsReady asks cb whether an interstitial is cached. Delegate callbacks log and post
 * runnables to the render thread. The private showing flag is set by Show and cleared by the
 * dismiss, close, click and load-failure callbacks; it decides whether a load failure also reports
 * a close.
 */
package com.galvarex;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

public class SIFChartboostInterstitialProvider implements ChartboostDelegate
{
	public SIFChartboostInterstitialProvider(long thiz)
	{
		this.thiz = thiz;
		this.activity = MabActivity.getInstance();
	}

	public void Destroy()
	{
		this.thiz = 0;

		this.activity.OnStart.remove(this, "onStart");
		this.activity.OnStop.remove(this, "onStop");
		this.activity.OnBackPressed.remove(this, "onBackPressed");
	}

	public void Initialise(String appId, String appSignature)
	{
		MabLog.msg("SIFChartboostInterstitialProvider.Initialise");

		this.activity.runOnUiThread(new ChartboostInitRunnable(this, appId, appSignature));
		this.activity.OnStart.add(this, "onStart");
		this.activity.OnStop.add(this, "onStop");
		this.activity.OnBackPressed.add(this, "onBackPressed");
	}

	public void StartSession()
	{
		MabLog.msg("SIFChartboostInterstitialProvider.StartSession");

		// Unlike onStart and onStop there is no null check here, so calling this while cb is null
		// throws NullPointerException.
		this.cb.startSession();
	}

	public void onStart()
	{
		MabLog.msg("SIFChartboostInterstitialProvider.onStart");

		// Activity start and stop events that arrive while cb is still null are ignored.
		if(this.cb != null)
		{
			this.cb.onStart(this.activity);
		}
	}

	public void onStop()
	{
		MabLog.msg("SIFChartboostInterstitialProvider.onStop");

		if(this.cb != null)
		{
			this.cb.onStop(this.activity);
		}
	}

	public void onBackPressed(MabEventMessage<Void> msg)
	{
		MabLog.msg("SIFChartboostInterstitialProvider.onBackPressed");

		if(this.cb != null)
		{
			// When the SDK reports that it handled the back press, absorbMessage marks the event
			// as consumed; otherwise msg is left untouched.
			if(this.cb.onBackPressed())
			{
				msg.absorbMessage();
			}
		}
	}

	public void Cache(String location)
	{
		MabLog.msg( "SIFChartboostInterstitialProvider.Cache( " + location + " )" );
		this.activity.runOnUiThread( new ChartboostCacheRunnable( this, location ) );
	}

	public boolean Show(String location)
	{
		boolean result = false;
		if ( this.IsReady(location) )
		{
			MabLog.msg( "SIFChartboostInterstitialProvider.Show( " + location + " )" );
			this.activity.runOnUiThread(new ChartboostShowRunnable( this, location ) );
			result = true;
			// Set before the posted runnable runs, so showing is already true when Show returns
			// true, even if display later fails.
			showing = true;
		}
		return result;
	}

	public boolean IsReady(String location)
	{
		// cb is used without a null check, so both IsReady and Show require cb to be set.
		boolean result = this.cb.hasCachedInterstitial(location);
		MabLog.msg( "SIFChartboostInterstitialProvider.IsReady( " + location + " ) = " + result );
		return result;
	}

	// --------------------------------------------------------------------------------------------
	// Chartboost Listener
	@Override
	public boolean shouldRequestInterstitial(String location)
	{
		MabLog.msg("ChartboostDelegate.shouldRequestInterstitial");
		return true;
	}

	@Override
	public void didDismissInterstitial(String location)
	{
		MabLog.msg("ChartboostDelegate.didDismissInterstitial");

		showing = false;
	}

	@Override
	public void didFailToLoadInterstitial(String location)
	{
		MabLog.msg("ChartboostDelegate.didFailToLoadInterstitial");

		// Example: Show succeeds and sets showing to true, then loading fails; the render thread
		// gets a closed runnable and then a failed one, in that order. With showing false, only
		// the failed runnable is posted.
		if (this.showing) {
			this.activity.runOnRenderThread( new ChartboostInterstitialClosedRunnable(this));
		}

		showing = false;

		this.activity.runOnRenderThread( new ChartboostInterstitialFailedRunnable(this));
	}

	@Override
	public void didCloseInterstitial(String location)
	{
		MabLog.msg("ChartboostDelegate.didCloseInterstitial");

		// Posts the closed notice before clearing showing. didDismissInterstitial clears showing
		// but posts nothing.
		this.activity.runOnRenderThread( new ChartboostInterstitialClosedRunnable(this));
		showing = false;
	}
	
	@Override
	public void didClickInterstitial(String location)
	{
		MabLog.msg("ChartboostDelegate.didClickInterstitial");

		this.activity.runOnRenderThread( new ChartboostInterstitialClickedRunnable(this));
		// Clearing showing on a click means a later load failure posts only the failed notice, not
		// a close.
		showing = false;
	}

	@Override
	public boolean shouldRequestInterstitialsInFirstSession()
	{
		MabLog.msg("ChartboostDelegate.shouldRequestInterstitialsInFirstSession");
		return true;
	}	
	
	@Override
	public void didCacheInterstitial(String location)
	{
		MabLog.msg("ChartboostDelegate.didCacheInterstitial");

		this.activity.runOnRenderThread(new ChartboostInterstitialCachedRunnable(this));
	}
	
	@Override
	public boolean shouldDisplayInterstitial(String location)
	{
		// Every cached interstitial may display; no location is held back.
		return true;
	}
	
	@Override
	public void didCacheMoreApps()
	{
	}

	@Override
	public void didShowMoreApps()
	{
	}

	@Override
	public void didClickMoreApps()
	{
	}

	@Override
	public void didCloseMoreApps()
	{
	}

	@Override
	public void didDismissMoreApps()
	{
	}

	// --------------------------------------------------------------------------------------------
	// Native Callbacks
	final native void nativeInterstitialFailed(long thiz);
	final native void nativeInterstitialCached(long thiz);
	final native void nativeInterstitialShown(long thiz);
	final native void nativeInterstitialClicked(long thiz);
	final native void nativeInterstitialClosed(long thiz);

	@Override
	public void didShowInterstitial(String location)
	{
		MabLog.msg("ChartboostDelegate.didShowInterstitial");

		// The shown notice is the only one posted through ChartboostShownTask rather than a
		// Runnable-named class.
		this.activity.runOnRenderThread(new ChartboostShownTask(this));
	}

	// --------------------------------------------------------------------------------------------
	long thiz;
	MabActivity activity;
	Chartboost cb;

	private boolean showing = false;
	@Override
	public void didFailToLoadMoreApps() {
		
	}

	@Override
	public boolean shouldRequestMoreApps() {
		// More Apps is switched off: both the request and the display answers are false, and its
		// callbacks are empty.
		return false;
	}

	@Override
	public boolean shouldDisplayMoreApps() {
		return false;
	}

	@Override
	public boolean shouldDisplayLoadingViewForMoreApps() {
		return false;
	}
}
