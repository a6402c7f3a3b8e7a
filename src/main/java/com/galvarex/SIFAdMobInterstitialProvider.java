/*
 * Manages one AdMob interstitial for native code identified by thiz. Three flags move it from
 * downloading to ready to showing. PreloadAd posts a load task to the UI thread and reports the
 * request on the render thread. onReceiveAd marks the ad ready, ShowAd posts the show task and
 * swaps ready for showing, and onDismissScreen clears both flags. Callbacks are matched against
 * interstitialAd, so events from another ad object leave these flags alone. Every public instance
 * method is synchronized on this object.
 */
package com.galvarex;

import android.os.Handler;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.InterstitialAd;

public class SIFAdMobInterstitialProvider implements AdListener {

	InterstitialAd interstitialAd = null;
	boolean testing = false;
	private Handler handler;
	private boolean downloadingAd;
	private boolean adReady;
	private boolean showingAd;
	private boolean errorOccurred;
	long thiz;
	String publisher_id;
	MabActivity activity;
	
	public SIFAdMobInterstitialProvider(long thiz, String publisher_id, boolean testing) {
		this.downloadingAd = false;
		this.adReady = false;
		this.showingAd = false;
		this.errorOccurred = false;
		MabLog.msg("AdMob SDK Version 6.4.1");
		this.thiz = thiz;
		this.testing = testing;
		this.publisher_id = publisher_id;
		this.activity = MabActivity.getInstance();
	}

	public synchronized void onDismissScreen(Ad ad) {
		if (this.interstitialAd == ad) {
			this.showingAd = false;
			this.adReady = false;
			this.activity
					.runOnRenderThread(new AdMobClosedTask(this));
		}
	}

	/**
	 * On a failure for the current ad, downloadingAd and adReady are cleared and the ad object is
	 * dropped, so the next PreloadAd passes its guard. NO_FILL is reported separately from other
	 * errors, which pass their ordinal.
	 */
	public synchronized void onFailedToReceiveAd(Ad ad,
			ErrorCode errorCode) {
		if (errorCode == ErrorCode.NO_FILL) {
			MabLog.msg("SIFAdMobInterstitialProvider.onFailedToReceiveAd No interstitial ad retrieved.  This is ok.");
		} else {
			MabLog.msg("SIFAdMobInterstitialProvider.onFailedToReceiveAd "
					+ errorCode);
		}
		this.errorOccurred = true;
		if (this.interstitialAd == ad) {
			this.downloadingAd = false;
			this.adReady = false;
			this.cleanUpInterstitial();
			if (errorCode == ErrorCode.NO_FILL) {
				this.activity.runOnRenderThread(new AdMobNoFillTask(
						this));
			} else {
				this.activity.runOnRenderThread(new AdMobErrorTask(this,
						errorCode.ordinal()));
			}
		} else {
			MabLog.msg("SIFAdMobInterstitialProvider.onFailedToReceiveAd Failure message for unknown ad");
		}
	}

	public synchronized void onLeaveApplication(Ad ad) {
		this.activity.runOnRenderThread(new AdMobInterstitialClickRunnable(this));
	}

	/**
	 * Presenting the screen is what gets reported as the interstitial being shown.
	 */
	public synchronized void onPresentScreen(Ad ad) {
		this.activity.runOnRenderThread(new AdMobInterstitialShownRunnable(this));
	}

	public synchronized void onReceiveAd(Ad ad) {
		MabLog.msg("SIFAdMobInterstitialProvider.onReceiveAd");
		if (this.interstitialAd == ad) {
			this.downloadingAd = false;
			this.adReady = true;
			this.activity.runOnRenderThread(new InterstitialReadyRunnable(this));
		}
	}

	/**
	 * Not synchronized itself; its caller here, onFailedToReceiveAd, holds the lock. Nulling the
	 * field also makes later callbacks for that ad fail the interstitialAd == ad checks.
	 */
	final void cleanUpInterstitial() {
		if (this.interstitialAd != null) {
			this.interstitialAd.c();
			this.interstitialAd = null;
		}
	}

	/**
	 * Cleanup runs later on the UI thread, but thiz is zeroed at once.
	 */
	public synchronized void Destroy() {
		this.activity.runOnUiThread(new InterstitialCleanupRunnable(this));
		this.thiz = 0;
	}

	/**
	 * Only one request can be in flight, and none starts while an ad is ready or on screen.
	 * downloadingAd is set inside the lock right after posting, so a concurrent call is blocked.
	 */
	public synchronized void PreloadAd() {
		if (!this.downloadingAd && !this.adReady && !this.showingAd) {
			MabLog.msg("SIFAdMobInterstitialProvider.PreloadAd "
					+ this.downloadingAd + ", " + this.adReady);
			this.activity.runOnUiThread(new AdMobLoadTask(this));
			this.downloadingAd = true;
			this.activity
					.runOnRenderThread(new AdMobRequestedTask(this));
		}
	}

	/**
	 * Returns true once the show task is posted, not once the ad appears. adReady is cleared at
	 * once, so another ShowAd returns false until a new load completes. showingAd stays set until
	 * onDismissScreen.
	 */
	public synchronized boolean ShowAd() {
		boolean result;
		if (this.adReady) {
			MabLog.msg("SIFAdMobInterstitialProvider.ShowAd");
			this.activity.runOnUiThread(new AdMobShowTask(this));
			MabLog.msg("SIFAdMobInterstitialProvider.ShowAd post show");
			this.showingAd = true;
			this.adReady = false;
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	public synchronized boolean IsAdReady() {
		return this.adReady;
	}

	static native void nativeInterstitialClicked(long thiz);

	static native void nativeInterstitialClosed(long thiz);

	static native void nativeInterstitialError(long thiz, int errorCode);

	static native void nativeInterstitialNoFill(long thiz);

	static native void nativeInterstitialReady(long thiz);

	static native void nativeInterstitialRequested(long thiz);

	static native void nativeInterstitialShown(long thiz);

}
