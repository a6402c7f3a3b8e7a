package com.galvarex;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MoPubView.BannerAdListener;

/**
 * Wraps a MoPub banner view. View work happens on the UI thread, and listener events are forwarded
 * to the native object identified by thiz via the render thread.
 */
public class SIFMoPubBannerProvider implements BannerAdListener {
	
	public SIFMoPubBannerProvider(long thiz, String adUnitId, boolean testing) {
		this.thiz = thiz;
		this.testing = testing;
		this.activity = MabActivity.getInstance();

		// create the view on the UI thread and wait for it
		MoPubBannerCreateTask task = new MoPubBannerCreateTask(this, this,
				adUnitId);
		// The lock is held before the task is posted, so the task cannot notify before wait
		// starts. Must not be called on the UI thread: the task would run there and wait would
		// never be woken.
		synchronized (task) {
			this.activity.runOnUiThread(task);
			try {
				task.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void Destroy() {
		// With no view there is nothing to tear down; thiz is cleared either way.
		if (this.ad_view != null) {
			// destroy on the UI thread
			this.activity.runOnUiThread(new MoPubBannerDestroyTask(this));
		}
		this.thiz = 0;
	}

	public void Preload() {
		// load on the UI thread
		this.activity.runOnUiThread(new MoPubBannerPreloadTask(this));
	}

	public void StopPreloading() {
	}

	public float GetBannerHeight() {		
		// Get default display characteristics.
		DisplayMetrics defaultDisplayMetrics = MabActivity.getInstance()
				.getResources().getDisplayMetrics();
		Display defaultDisplay = ((WindowManager) this.activity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// Calculates minimum width and height required (in pixels) for a tablet.
		int tablet_minimum_width_in_pixels = (int) (768 * defaultDisplayMetrics.density);
		int tablet_minimum_height_in_pixels = (int) (1024 * defaultDisplayMetrics.density);
		
		float height;
		// Use the taller banner on tablet-sized displays in either orientation.
		if(defaultDisplay.getWidth()>=tablet_minimum_width_in_pixels && defaultDisplay.getHeight()>=tablet_minimum_height_in_pixels||defaultDisplay.getWidth()>=tablet_minimum_height_in_pixels && defaultDisplay.getHeight()>=tablet_minimum_width_in_pixels)
		{
			// The result is in pixels: at density 2.0 a tablet gets 180.0 and a phone 100.0.
			height = MOBPUB_TABLET_BANNER_HEIGHT*defaultDisplayMetrics.density;
		} 
		else
		{
			height = MOBPUB_PHONE_BANNER_HEIGHT*defaultDisplayMetrics.density;
		}
		
		MabLog.msg("SIFMoPubBannerProvider::GetBannerHeight() selected banner height: " + height);
		
		return height;
	}

	public void SetVisible(boolean visible) {
		// ad_view must be non-null here, because synchronising on null throws
		// NullPointerException; the same applies to IsVisible and SetPosition.
		synchronized (this.ad_view) {
			this.visible = visible;
		}

		// changing the view visibility is only allowed on the UI thread
		this.activity.runOnUiThread(new MoPubBannerVisibilityTask(this));
	}

	public boolean IsVisible() {
		synchronized (this.ad_view) {
			return this.visible;
		}
	}

	public void SetPosition(int position) {
		synchronized (this.ad_view) {
			// Expected to be one of the BANNER_ values, 0 to 5.
			this.position = position;
		}

		// changing the view layout is only allowed on the UI thread
		this.activity.runOnUiThread(new MoPubBannerLayoutTask(this));
	}

	public void SetOrientation(int orientation) {
		synchronized (this.ad_view) {
		}
	}

	public void SetReloadDelay(float delay) {
	}

	// --------------------------------------------------------------------------------------------
	// Internal
	protected void InitialiseView() {

	}

	/*
	 * This is where we actually start an ad preload request. *IMPORTANT* This
	 * happens on the calling thread, so this has to be called with the UI
	 * thread.
	 */
	protected void PreloadAd() {

		synchronized (this.ad_view) {
			this.ad_view.loadAd();
			MabLog.msg("MoPub Banner loadRequest sent\n");
		}
	}

	// ----------------------------------
	// Posts the shown notification to the render thread.
	protected final void ShowAd() {
		synchronized (this.ad_view) {
			this.activity.runOnRenderThread(new MoPubBannerShownTask(this));
		}
	}

	// --------------------------------------------------------------------------------------------
	// MoPub Listener
	@Override
	public void onBannerLoaded(MoPubView mpv) {
		// Load, fail and click events are forwarded to the render thread; expand and collapse are
		// ignored.
		this.activity.runOnRenderThread(new MoPubBannerReadyTask(this));

	}

	@Override
	public void onBannerFailed(MoPubView mpv, MoPubErrorCode error) {
		this.activity.runOnRenderThread(new MoPubBannerNotFilledTask(this));

	}

	@Override
	public void onBannerClicked(MoPubView mpv) {
		this.activity.runOnRenderThread(new MoPubBannerClickedTask(this));

	}

	@Override
	public void onBannerExpanded(MoPubView mpv) {

	}

	@Override
	public void onBannerCollapsed(MoPubView mpv) {

	}

	// --------------------------------------------------------------------------------------------
	// Native Methods
	static native void nativeBannerReady(long thiz);

	private static native void nativeBannerError(long thiz, int errorCode);

	static native void nativeBannerNotFilled(long thiz);

	static native void nativeBannerClicked(long thiz);

	static native void nativeBannerShown(long thiz);

	private static native void nativeBannerHidden(long thiz);

	// --------------------------------------------------------------------------------------------
	long thiz;

	MoPubBannerView ad_view = null;

	MabActivity activity;

	
	

	private boolean testing = false;
	 

	boolean visible = false;

	private int orientation = 0;

	int position = 0;
	
	/**
	 * Values 0 to 2 place the banner along the top edge, and 3 to 5 along the bottom edge.
	 */
	static final int BANNER_TOP_LEFT = 0;
	static final int BANNER_TOP_CENTER = 1;
	static final int BANNER_TOP_RIGHT = 2;
	static final int BANNER_BOTTOM_LEFT = 3;
	static final int BANNER_BOTTOM_CENTER = 4;
	static final int BANNER_BOTTOM_RIGHT = 5;
	
	static final int MOBPUB_PHONE_BANNER_HEIGHT = 50;
	static final int MOBPUB_TABLET_BANNER_HEIGHT = 90;
}
