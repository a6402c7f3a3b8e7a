/*
 * Drives MoPub interstitials for native code: PreloadAd, ShowAd and Destroy queue work on the UI
 * thread through MabActivity, while the MoPub listener callbacks are forwarded as tasks on the
 * render thread. The public entry points are synchronized on the provider, and Destroy sets thiz,
 * the long given at construction, to 0. IsAdReady also acts as a trigger, starting a preload
 * whenever no interstitial object exists.
 */
package com.galvarex;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class SIFMoPubInterstitialProvider implements MoPubInterstitial.InterstitialAdListener
{
	/**
	 * Construction queues a conversion-report task on the UI thread straight away.
	 */
	public SIFMoPubInterstitialProvider(long aThiz, String id, boolean isTesting)
	{
		thiz 			= aThiz;
		publisher_id 	= id;
		activity 		= MabActivity.getInstance();
		
		activity.runOnUiThread(new MoPubConversionReportTask(this));
	}

	MabActivity 			activity;
	long 					thiz;
	MoPubInterstitial 		interstitialAd 	= null;
	String 					publisher_id	= null;

	public synchronized void Destroy()
	{
		// Cleanup is queued before thiz is zeroed and runs later on the UI thread, so
		// interstitialAd can still be set when Destroy returns.
		activity.runOnUiThread(new MoPubInterstitialCleanUpTask(this));
		thiz = 0;
	}

	final void cleanUpInterstitial()
	{
		// Leaves interstitialAd null, so afterwards ShowAd returns false and IsAdReady starts a
		// new preload.
		if(interstitialAd != null)
		{
			interstitialAd.destroy();
			interstitialAd = null;
		}
	}

	public synchronized void PreloadAd()
	{
		MabLog.msg("MoPubInterstitialProvider.PreloadAd");
		
		activity.runOnUiThread(new MoPubInterstitialLoadTask(this, this));
		activity.runOnRenderThread(new MoPubInterstitialRequestedTask(this));		
	}

	public synchronized boolean ShowAd()
	{
		MabLog.msg("MoPubInterstitialProvider.ShowAd");

		// True only means a show task was queued: a non-null interstitial that is not yet ready
		// still returns true.
		if (interstitialAd == null)
		{
			return false;
		}

		activity.runOnUiThread(new MoPubInterstitialShowTask(this));
		return true;
	}

	public synchronized boolean IsAdReady()
	{
		if(interstitialAd != null)
		{
			return interstitialAd.isReady();
		}

		// With no interstitial object, asking for readiness starts a preload and reports false, so
		// polling this method loads an ad.
		PreloadAd();
		return false;
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial)
	{
		activity.runOnRenderThread(new MoPubInterstitialClosedTask(this));
	}

	static native void nativeInterstitialClicked(long thiz);
	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial)
	{
		MabLog.msg("MoPubInterstitialProvider.onInterstitialClicked");
		activity.runOnRenderThread(new MoPubInterstitialClickedTask(this));
	}

	static native void nativeInterstitialReady(long thiz);
	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial)
	{
		MabLog.msg("MoPubInterstitialProvider.onInterstitialLoaded");
		activity.runOnRenderThread(new MoPubInterstitialReadyTask(this));
	}

	static native void nativeInterstitialNoFill(long thiz);
	static native void nativeInterstitialRequested(long thiz);
	static private native void nativeInterstitialError(long thiz, int errorCode);

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode)
	{
		MabLog.msg("MoPubInterstitialProvider.onInterstitialFailed " + errorCode);
		// Every failure code is reported through the no-fill task; the code itself only reaches
		// the log.
		activity.runOnRenderThread(new MoPubInterstitialNoFillTask(this));
	}

	static native void nativeInterstitialClosed(long thiz);
	static native void nativeInterstitialShown(long thiz);
	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial)
	{
		activity.runOnRenderThread(new MoPubInterstitialShownTask(this));
	}
}
