/*
 * Drives one AdMob banner view for native code identified by thiz. The constructor builds the view
 * on the UI thread, blocks until that is done, and then hooks the activity's pause and resume
 * events. SetVisible, Preload and StopPreloading post runnables to the UI thread. Ad callbacks
 * update loading_state and slide the view in or out with one-second TranslateAnimations, and
 * onAnimationEnd finishes each slide. Results go back through runnables posted to the render
 * thread. visible, showing, position and loading_state are read and written under a lock on
 * ad_view.
 */
package com.galvarex;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class SIFAdMobBannerProvider implements AdListener,
		android.view.animation.Animation.AnimationListener {

	private boolean testing = false;
	/**
	 * Native handle for this banner; Destroy sets it to 0.
	 */
	long thiz;
	MabActivity activity;
	private Handler handler = null;
	private Runnable delayed_reload = null;
	/**
	 * IDLE_NO_AD until the first request. WAITING_ON_REQUEST blocks duplicate loads in PreloadAd.
	 * REFRESH_QUEUED_WITH_AD lets UpdateVisibility and onAnimationEnd show an ad that is already
	 * loaded.
	 */
	private BannerAdState loading_state;
	AdView ad_view = null;
	/**
	 * Requested visibility set by SetVisible. showing separately tracks whether the view is slid
	 * in: it is set when the show slide starts and cleared when the hide slide ends.
	 */
	private boolean visible = false;
	private boolean showing = false;
	private int orientation = 0;
	/**
	 * One of the BANNER_* values; it picks both the layout rules in ShowAd and the slide
	 * direction.
	 */
	private int position = 0;
	private float reload_delay = 20.0F;
	private Animation show_animation = null;
	private Animation hide_animation = null;
	/**
	 * Positions 0-2 are top and 3-5 bottom; the code tests position >= BANNER_BOTTOM_LEFT for
	 * bottom. Within each row the order is left, center, right.
	 */
	static final int BANNER_TOP_LEFT = 0;
	static final int BANNER_TOP_CENTER = 1;
	static final int BANNER_TOP_RIGHT = 2;
	static final int BANNER_BOTTOM_LEFT = 3;
	static final int BANNER_BOTTOM_CENTER = 4;
	static final int BANNER_BOTTOM_RIGHT = 5;

	/**
	 * publisherId goes only to BannerViewCreateRunnable; testing later selects test-device
	 * requests in PreloadAd.
	 */
	public SIFAdMobBannerProvider(long thiz, String publisherId, boolean testing) {
		this.thiz = thiz;
		this.loading_state = BannerAdState.IDLE_NO_AD;
		this.testing = testing;
		this.activity = MabActivity.getInstance();
		this.handler = new Handler(Looper.getMainLooper());
		this.delayed_reload = new BannerPreloadRunnable(this);
		BannerViewCreateRunnable createTask = new BannerViewCreateRunnable(this,
				publisherId, this);
		// Block until the view has been created on the UI thread.
		synchronized (createTask) {
			this.activity.runOnUiThread(createTask);
			try {
				// An interrupt is only logged, and the constructor then carries on without waiting
				// any longer.
				createTask.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The activity's pause and resume events are forwarded by method name; Destroy removes
		// these same two entries.
		this.activity.OnPause.add(this, "onPause");
		this.activity.OnResume.add(this, "onResume");
	}

	/**
	 * Slides the banner off its own edge: up by its measured height for top positions, down for
	 * bottom ones. For example, a 50-pixel banner at BANNER_BOTTOM_CENTER moves from 0 to +50. The
	 * view is disabled for the slide, and does nothing unless it is showing.
	 */
	protected final void HideAd() {
		synchronized (this.ad_view) {
			if (this.showing) {
				float offset = 0F - this.ad_view.getMeasuredHeight();
				if (this.position >= BANNER_BOTTOM_LEFT) {
					offset = this.ad_view.getMeasuredHeight();
				}
				this.hide_animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
						offset);
				this.hide_animation.setFillAfter(true);
				this.hide_animation.setDuration(1000L);
				this.hide_animation.setAnimationListener(this);
				this.ad_view.setEnabled(false);
				this.ad_view.startAnimation(this.hide_animation);
			}
		}
	}

	/**
	 * Acts only when visible is requested and the banner is not already showing. It slides in from
	 * the same offset HideAd uses, back to 0. showing is set at once, so a second call during the
	 * slide is ignored. BannerShownRunnable is posted when the slide starts, and OnAdShown runs
	 * when it ends.
	 */
	protected final void ShowAd() {
		synchronized (this.ad_view) {
			if ((this.visible) && (!this.showing)) {
				float offset = 0F - this.ad_view.getMeasuredHeight();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				if (this.position >= BANNER_BOTTOM_LEFT) {
					offset = this.ad_view.getMeasuredHeight();
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				} else {
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				}

				// Position 5 gives ALIGN_PARENT_BOTTOM plus ALIGN_PARENT_RIGHT. Positions 1 and 4,
				// and any value outside 0 to 5, fall to the centering branch: negative values sit
				// at the top and values above 5 at the bottom.
				if ((this.position == BANNER_TOP_LEFT) || (this.position == BANNER_BOTTOM_LEFT)) {
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				} else if ((this.position == BANNER_TOP_RIGHT) || (this.position == BANNER_BOTTOM_RIGHT)) {
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				} else {
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				}

				this.show_animation = new TranslateAnimation(0.0F, 0.0F, offset,
						0.0F);
				this.show_animation.setFillAfter(true);
				this.show_animation.setDuration(1000L);
				this.show_animation.setAnimationListener(this);
				this.ad_view.setLayoutParams(params);
				this.ad_view.setVisibility(View.VISIBLE);
				this.ad_view.startAnimation(this.show_animation);
				this.showing = true;
				this.activity.runOnRenderThread(new BannerShownRunnable(this));
			}
		}
	}

	/**
	 * When visible, this shows an ad already loaded or else starts a request; any other state,
	 * including IDLE_NO_AD on the first call, leads to a request. When not visible but still
	 * showing, it slides the banner out.
	 */
	public void UpdateVisibility() {
		synchronized (this.ad_view) {
			if (this.visible) {
				if (this.loading_state == BannerAdState.REFRESH_QUEUED_WITH_AD) {
					this.ShowAd();
				} else {
					this.PreloadAd();
				}
			}
			if ((!this.visible) && (this.showing)) {
				this.HideAd();
			}
		}
	}

	/**
	 * Order matters: the event hooks come off first, then the view is paused and destroyed on the
	 * UI thread if it exists, and finally thiz is zeroed.
	 */
	public void Destroy() {
		this.activity.OnPause.remove(this, "onPause");
		this.activity.OnResume.remove(this, "onResume");
		this.onPause();
		if (this.ad_view != null) {
			this.activity.runOnUiThread(new BannerDestroyRunnable(this));
		}
		this.thiz = 0;
	}

	/**
	 * Finishes whichever slide ended. After a show slide the view takes clicks again; after a hide
	 * slide it is marked not showing and set GONE.
	 */
	public void onAnimationEnd(Animation animation) {
		if (animation == this.show_animation) {
			this.ad_view.setEnabled(true);
			this.OnAdShown();
		}
		if (animation == this.hide_animation) {
			this.showing = false;
			this.ad_view.setVisibility(View.GONE);
			this.OnAdHidden();
			// An ad that arrived during the slide is shown now, if the banner is meant to be seen.
			if (this.loading_state == BannerAdState.REFRESH_QUEUED_WITH_AD) {
				this.ShowAd();
			}
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

	protected void OnAdShown() {
	}

	/**
	 * Runs at the end of every hide slide. If the banner is no longer wanted, the view is also
	 * paused; the hide is reported on the render thread either way.
	 */
	protected void OnAdHidden() {
		synchronized (this.ad_view) {
			if (!this.visible) {
				this.onPause();
			}
			this.activity.runOnRenderThread(new BannerHiddenRunnable(this));
		}
	}

	public void onDismissScreen(Ad ad) {
	}

	/**
	 * NO_FILL and other errors post different runnables, and other errors pass their ordinal.
	 * Either way the state becomes REFRESH_QUEUED_NO_AD, so the next UpdateVisibility or PreloadAd
	 * issues a fresh request.
	 */
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		synchronized (this.ad_view) {
			MabLog.msg("Failed to receive adMobAd\n");
			if (errorCode == AdRequest.ErrorCode.NO_FILL) {
				this.activity
						.runOnRenderThread(new BannerNotFilledRunnable(this));
			} else {
				this.activity.runOnRenderThread(new BannerErrorRunnable(this,
						errorCode.ordinal()));
			}
			this.loading_state = BannerAdState.REFRESH_QUEUED_NO_AD;
		}
	}

	/**
	 * Leaving the application and presenting a screen both report through BannerClickedRunnable.
	 */
	public void onLeaveApplication(Ad ad) {
		this.activity.runOnRenderThread(new BannerClickedRunnable(this));
	}

	/**
	 * Shared by Destroy, OnAdHidden and the activity's pause event; it does nothing before the
	 * view exists.
	 */
	public void onPause() {
		if (this.ad_view != null) {
			this.ad_view.b();
		}
	}

	public void onPresentScreen(Ad ad) {
		this.activity.runOnRenderThread(new BannerClickedRunnable(this));
	}

	/**
	 * If visible is not set yet, the ad waits. REFRESH_QUEUED_WITH_AD lets a later
	 * UpdateVisibility, or the end of a hide slide still running, show it.
	 */
	public void onReceiveAd(Ad ad) {
		synchronized (this.ad_view) {
			MabLog.msg("Received admob banner\n");
			this.activity.runOnRenderThread(new BannerReadyRunnable(this));
			if (this.visible) {
				this.ShowAd();
			}
			this.loading_state = BannerAdState.REFRESH_QUEUED_WITH_AD;
		}
	}

	/**
	 * Changes state only when visible. A banner still showing is marked as having an ad, and
	 * otherwise as needing one; no request is sent from here.
	 */
	public void onResume() {
		synchronized (this.ad_view) {
			if (this.visible) {
				if (this.showing) {
					this.loading_state = BannerAdState.REFRESH_QUEUED_WITH_AD;
				} else {
					this.loading_state = BannerAdState.REFRESH_QUEUED_NO_AD;
				}
			}
		}
	}

	/**
	 * Adds the view to the content layout and moves it off-screen with a 10 ms slide using
	 * HideAd's offset. It then marks the view GONE until ShowAd.
	 */
	protected void InitialiseView() {
		this.ad_view.setVisibility(View.INVISIBLE);
		this.activity.getContentLayout().addView(this.ad_view);
		float offset = 0F - this.ad_view.getMeasuredHeight();
		if (this.position >= BANNER_BOTTOM_LEFT) {
			offset = this.ad_view.getMeasuredHeight();
		}
		Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, offset);
		animation.setFillAfter(true);
		animation.setDuration(10L);
		this.ad_view.startAnimation(animation);
		this.ad_view.setVisibility(View.GONE);
	}

	protected void PreloadAd() {
		synchronized (this.ad_view) {
			// Repeat calls do nothing until onReceiveAd or onFailedToReceiveAd moves the state off
			// WAITING_ON_REQUEST.
			if (this.loading_state != BannerAdState.WAITING_ON_REQUEST) {
				this.loading_state = BannerAdState.WAITING_ON_REQUEST;
				AdRequest request = new AdRequest();
				// In test mode, the emulator and a fixed list of device IDs are registered as test
				// devices.
				if (this.testing) {

					request.addTestDevice(AdRequest.TEST_EMULATOR);
					request.addTestDevice("D5B241F88F0937EDDA093F2B3F7858D5");

					request.addTestDevice("13F03A689E83A962800BC1C8E5BB07F5");

					request.addTestDevice("C3A750518922A3C1EBED9ABD7B9333FB");

					request.addTestDevice("7D7D43C5FA8871A43E80C5E5035575BB");

					request.addTestDevice("7AC90359E2305C804CD7DC1728A935C0");

					request.addTestDevice("1EFF95A95AD11AB6B8B0CFC152B8DAAB");

					request.addTestDevice("1241ABE477CF80F3FA2BFBFBD2DE2F24");

					request.addTestDevice("FE91739072CB0857F3F166E9501A5FB2");

					request.addTestDevice("601C45248388E16A528843553E9EA34C");

					request.addTestDevice("F71FC7A50D2F482059103256771EA404");

					MabLog.msg("Banners in test mode\n");
				}
				request.setTesting(this.testing);
				this.ad_view.loadAd(request);
				// The current banner slides out while loading. onReceiveAd, or the end of the
				// slide, shows the new one if visible is set.
				this.HideAd();
				MabLog.msg("Banner loadRequest sent\n");
			}
		}
	}

	public void SetOrientation(int orientation) {
		synchronized (this.ad_view) {
		}
	}

	public void SetPosition(int position) {
		synchronized (this.ad_view) {
			this.position = position;
		}
	}

	public void SetReloadDelay(float reload_delay) {
		synchronized (this.ad_view) {
			this.reload_delay = reload_delay;
		}
	}

	/**
	 * The flag is set under the lock on the calling thread. The show or hide it implies is left to
	 * BannerUpdateVisibilityRunnable, posted to the UI thread.
	 */
	public void SetVisible(boolean visible) {
		synchronized (this.ad_view) {
			this.visible = visible;
		}
		this.activity.runOnUiThread(new BannerUpdateVisibilityRunnable(this));
	}

	public void StopPreloading() {
		this.activity.runOnUiThread(new BannerPauseRunnable(this));
	}

	public boolean IsVisible() {
		boolean result;
		synchronized (this.ad_view) {
			result = this.visible;
		}
		return result;
	}

	/**
	 * Posts the same runnable type that the constructor stores in delayed_reload.
	 */
	public void Preload() {
		this.activity.runOnUiThread(new BannerPreloadRunnable(this));
	}

	/**
	 * Implemented natively; each call takes the thiz handle of the banner it reports on.
	 */
	static native void nativeBannerClicked(long thiz);

	static native void nativeBannerError(long thiz, int errorCode);

	static native void nativeBannerHidden(long thiz);

	static native void nativeBannerNotFilled(long thiz);

	static native void nativeBannerReady(long thiz);

	static native void nativeBannerShown(long thiz);

}
