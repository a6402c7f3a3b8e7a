/*
 * Drives the AdMob and MoPub banner and interstitial providers through the game activity: the
 * engine's calls run on a thread of their own through engine() and run(), while the main looper is
 * idled so the providers' UI work runs. Reports to the engine are awaited in the EngineLog. Each
 * test sets the load error to null to let an ad fill, and stop() puts every load error back to a
 * failing one, so a test only gets a fill it asked for.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.galvarex.fkf2.play.FKF2Activity;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The AdMob and MoPub banner and interstitial providers, driven as the engine and the user do. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	private ActivityController<FKF2Activity> controller;
	private EngineLog engine;

	/** Starts the game on a screen the qualifiers describe. */
	private void open(String qualifiers)
	{
		RuntimeEnvironment.setQualifiers(qualifiers);
		// setup takes the activity through create, start and resume, so the content layout exists
		// before any provider is made.
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		engine = new EngineLog();
	}

	@After
	public void stop()
	{
		// The font scale goes back to 1 because the tablet test raises it to 1.3.
		controller.pause().stop().destroy();
		RuntimeEnvironment.setFontScale(1f);
		// Restores the failing default for the next test, whichever errors this one cleared.
		AdView.setLoadError(AdRequest.ErrorCode.NO_FILL);
		InterstitialAd.setLoadError(AdRequest.ErrorCode.NO_FILL);
		MoPubView.setLoadError(MoPubErrorCode.NETWORK_NO_FILL);
		MoPubInterstitial.setLoadError(MoPubErrorCode.NETWORK_NO_FILL);
	}

	/** Runs the engine's call on a thread of its own, as the render thread does, idling the main looper meanwhile. */
	private static <T> T engine(Callable<T> call) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(call);
		new Thread(task).start();
		// The main looper is idled every 2 ms while the call runs, so work the call posts to the
		// UI thread, or waits on, goes ahead.
		while (!task.isDone())
		{
			ShadowLooper.idleMainLooper();
			Thread.sleep(2);
		}
		// One more idle runs anything the call posted just before it finished.
		ShadowLooper.idleMainLooper();
		// get hands back the call's result, or rethrows its exception wrapped in an
		// ExecutionException.
		return task.get();
	}

	private static void run(Runnable call) throws Exception
	{
		engine(() -> { call.run(); return null; });
	}

	private static void idle(long ms)
	{
		// Moves the main looper's clock on by ms and runs the tasks that fall due, which lets
		// timed steps such as the slides run to their end.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(ms));
	}

	/** The view sits at the edge and side the position (0-5) names, within its parent. */
	private static void assertPlaced(View view, int position)
	{
		View parent = (View) view.getParent();
		String where = "position " + position;
		// Positions 3 to 5 are on the bottom edge and 0 to 2 on the top.
		if (position >= 3)
			assertEquals(where, parent.getHeight(), view.getBottom());
		else
			assertEquals(where, 0, view.getTop());
		int free = parent.getWidth() - view.getWidth();
		// position % 3 picks the side: 0 left, 1 centred, 2 right. For example, a 600-pixel view
		// in a 1000-pixel parent has 400 free, so position 4 must sit at the bottom with its left
		// edge at 200.
		assertEquals(where, position % 3 == 0 ? 0 : position % 3 == 1 ? free / 2 : free, view.getLeft());
	}

	@Test
	public void admobBannerSlidesInWhereSetAndReportsEachStep() throws Exception
	{
		open("w480dp-h800dp");
		AdView.setLoadError(null);
		SIFAdMobBannerProvider banner = engine(() -> new SIFAdMobBannerProvider(101, "unit", true));
		// The banner starts hidden until it's placed, made visible and filled.
		assertEquals(View.GONE, banner.ad_view.getVisibility());
		run(() -> { banner.SetPosition(4); banner.SetVisible(true); });
		engine.await("SIFAdMobBannerProvider.nativeBannerReady(101)");
		engine.await("SIFAdMobBannerProvider.nativeBannerShown(101)");
		// 1100 ms lets the slide-in finish before the visibility and placement are checked.
		idle(1100);
		assertEquals(View.VISIBLE, banner.ad_view.getVisibility());
		assertPlaced(banner.ad_view, 4);
		assertTrue(engine(() -> banner.IsVisible()));

		banner.ad_view.performClick();
		engine.await("SIFAdMobBannerProvider.nativeBannerClicked(101)");

		// A reload slides the banner out; the new ad, come during the slide, shows when it ends.
		run(() -> banner.Preload());
		engine.await("SIFAdMobBannerProvider.nativeBannerReady(101)", 2);
		idle(1100);
		engine.await("SIFAdMobBannerProvider.nativeBannerShown(101)", 2);
		idle(1100);
		assertEquals(View.VISIBLE, banner.ad_view.getVisibility());

		run(() -> banner.SetVisible(false));
		idle(1100);
		engine.await("SIFAdMobBannerProvider.nativeBannerHidden(101)");
		assertEquals(View.GONE, banner.ad_view.getVisibility());
		assertFalse(engine(() -> banner.IsVisible()));

		// The layout is read before Destroy so the banner's removal from it can be checked.
		ViewGroup layout = controller.get().getContentLayout();
		run(() -> { banner.StopPreloading(); banner.Destroy(); });
		// Destroy's removal of the view runs on the UI thread, so the looper is idled before the
		// check.
		ShadowLooper.idleMainLooper();
		assertEquals(-1, layout.indexOfChild(banner.ad_view));
	}

	@Test
	public void admobInterstitialIsRequestedShownClickedAndClosed() throws Exception
	{
		open("w480dp-h800dp");
		InterstitialAd.setLoadError(null);
		SIFAdMobInterstitialProvider ad = engine(() -> new SIFAdMobInterstitialProvider(201, "unit", false));
		run(() -> ad.PreloadAd());
		engine.await("SIFAdMobInterstitialProvider.nativeInterstitialRequested(201)");
		engine.await("SIFAdMobInterstitialProvider.nativeInterstitialReady(201)");
		assertTrue(engine(() -> ad.IsAdReady()));
		assertTrue(engine(() -> ad.ShowAd()));
		engine.await("SIFAdMobInterstitialProvider.nativeInterstitialShown(201)");

		// The interstitial is the last dialog shown; clicking the first child of its content is
		// taken as a click on the ad.
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0).performClick();
		engine.await("SIFAdMobInterstitialProvider.nativeInterstitialClicked(201)");
		shown.onBackPressed();
		engine.await("SIFAdMobInterstitialProvider.nativeInterstitialClosed(201)");
		// A closed interstitial isn't ready again until another one is loaded.
		assertFalse(engine(() -> ad.IsAdReady()));
		run(() -> ad.Destroy());
	}

	@Test
	public void mopubBannerLoadsIsPlacedShownAndClicked() throws Exception
	{
		open("w480dp-h800dp");
		MoPubView.setLoadError(null);
		SIFMoPubBannerProvider banner = engine(() -> new SIFMoPubBannerProvider(301, "unit", false));
		run(() -> { banner.SetPosition(5); banner.Preload(); });
		engine.await("SIFMoPubBannerProvider.nativeBannerReady(301)");
		float density = controller.get().getResources().getDisplayMetrics().density;
		// On the 480dp-wide screen the reported height is 50dp in pixels; at density 1.5, for
		// example, that is 75.
		assertEquals(50 * density, engine(() -> banner.GetBannerHeight()), 0.01);
		idle(100);
		// The laid-out height is the reported height cast to int, so 75.0 gives 75.
		assertEquals((int) (50 * density), banner.ad_view.getHeight());
		assertPlaced(banner.ad_view, 5);

		run(() -> banner.SetVisible(false));
		assertEquals(View.GONE, banner.ad_view.getVisibility());
		assertFalse(engine(() -> banner.IsVisible()));
		run(() -> banner.SetVisible(true));
		assertEquals(View.VISIBLE, banner.ad_view.getVisibility());
		banner.ad_view.performClick();
		engine.await("SIFMoPubBannerProvider.nativeBannerClicked(301)");
		engine.await("SIFMoPubBannerProvider.nativeBannerShown(301)");

		// The engine hides the banner right after destroying it, before the UI thread runs either.
		MoPubBannerView view = banner.ad_view;
		// Both calls come from another thread and it is joined before the looper idles, so the two
		// UI posts are queued before either runs.
		Thread late = new Thread(() -> { banner.Destroy(); banner.SetVisible(false); });
		late.start();
		late.join();
		ShadowLooper.idleMainLooper();
		view.performClick();
		idle(100);
		// After the destroy the old view's click must add no report, so each count stays at one.
		assertEquals(1, engine.matching("SIFMoPubBannerProvider.nativeBannerClicked").size());
		assertEquals(1, engine.matching("SIFMoPubBannerProvider.nativeBannerShown").size());
	}

	@Test
	public void mopubInterstitialReportsAppOpenAndIsShownClickedAndDismissed() throws Exception
	{
		open("w480dp-h800dp");
		MoPubInterstitial.setLoadError(null);
		SIFMoPubInterstitialProvider ad = engine(() -> new SIFMoPubInterstitialProvider(401, "unit", false));
		FKF2Activity activity = controller.get();
		// Creating the MoPub interstitial is expected to record the app-open flag in the
		// mopub_conversion preferences under the package name.
		assertTrue(activity.getSharedPreferences("mopub_conversion", 0).getBoolean(activity.getPackageName() + " app open", false));
		run(() -> ad.PreloadAd());
		engine.await("SIFMoPubInterstitialProvider.nativeInterstitialRequested(401)");
		engine.await("SIFMoPubInterstitialProvider.nativeInterstitialReady(401)");
		assertTrue(engine(() -> ad.IsAdReady()));
		assertTrue(engine(() -> ad.ShowAd()));
		engine.await("SIFMoPubInterstitialProvider.nativeInterstitialShown(401)");

		Dialog shown = ShadowDialog.getLatestDialog();
		((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0).performClick();
		engine.await("SIFMoPubInterstitialProvider.nativeInterstitialClicked(401)");
		shown.onBackPressed();
		engine.await("SIFMoPubInterstitialProvider.nativeInterstitialClosed(401)");
		run(() -> ad.Destroy());
	}

	@Test
	public void admobFailuresReachTheEngineAsNoFillOrTheErrorCodesOrdinal() throws Exception
	{
		open("w480dp-h800dp");
		SIFAdMobBannerProvider banner = engine(() -> new SIFAdMobBannerProvider(111, "unit", false));
		SIFAdMobInterstitialProvider ad = engine(() -> new SIFAdMobInterstitialProvider(211, "unit", false));
		AdView.setLoadError(AdRequest.ErrorCode.NO_FILL);
		InterstitialAd.setLoadError(AdRequest.ErrorCode.NO_FILL);
		run(() -> { banner.Preload(); ad.PreloadAd(); });
		engine.await("SIFAdMobBannerProvider.nativeBannerNotFilled(111)");
		engine.await("SIFAdMobInterstitialProvider.nativeInterstitialNoFill(211)");

		// A failed request leaves room for the next one.
		AdView.setLoadError(AdRequest.ErrorCode.NETWORK_ERROR);
		InterstitialAd.setLoadError(AdRequest.ErrorCode.INTERNAL_ERROR);
		run(() -> { banner.Preload(); ad.PreloadAd(); });
		// Errors other than NO_FILL reach the engine with the error code's ordinal, 2 for
		// NETWORK_ERROR and 3 for INTERNAL_ERROR.
		engine.await("SIFAdMobBannerProvider.nativeBannerError(111, 2)");
		engine.await("SIFAdMobInterstitialProvider.nativeInterstitialError(211, 3)");
		// The interstitial is requested again after its error.
		engine.await("SIFAdMobInterstitialProvider.nativeInterstitialRequested(211)", 2);
		assertFalse(engine(() -> ad.IsAdReady()));
		// With no ad loaded, ShowAd reports false instead of showing anything.
		assertFalse(engine(() -> ad.ShowAd()));
		run(() -> { banner.Destroy(); ad.Destroy(); });
	}

	@Test
	public void mopubBannerOnATabletIsLaidOutAtTheTallerHeightItReports() throws Exception
	{
		// The font scale is set before open so the activity is created with it; the banner height
		// must not follow it.
		RuntimeEnvironment.setFontScale(1.3f);
		open("w768dp-h1024dp");
		SIFMoPubBannerProvider banner = engine(() -> new SIFMoPubBannerProvider(311, "unit", false));
		float height = engine(() -> banner.GetBannerHeight());
		// On the 768dp-wide screen the height is 90dp, not 50dp, in pixels.
		assertEquals(90 * controller.get().getResources().getDisplayMetrics().density, height, 0.01);
		run(() -> banner.SetPosition(0));
		idle(100);
		// Setting a position is what lays the banner out, at the reported height cast to int.
		assertEquals((int) height, banner.ad_view.getHeight());
		run(() -> banner.Destroy());
	}

	@Test
	public void mopubFailuresAreNoFillAndAnInterstitialIsAskedForAgain() throws Exception
	{
		open("w480dp-h800dp");
		SIFMoPubBannerProvider banner = engine(() -> new SIFMoPubBannerProvider(321, "unit", false));
		SIFMoPubInterstitialProvider ad = engine(() -> new SIFMoPubInterstitialProvider(411, "unit", false));
		MoPubView.setLoadError(MoPubErrorCode.NETWORK_INVALID_STATE);
		// MoPub failures of any kind are expected to reach the engine as no fill.
		MoPubInterstitial.setLoadError(MoPubErrorCode.NETWORK_INVALID_STATE);
		run(() -> { banner.Preload(); ad.PreloadAd(); });
		engine.await("SIFMoPubBannerProvider.nativeBannerNotFilled(321)");
		engine.await("SIFMoPubInterstitialProvider.nativeInterstitialNoFill(411)");

		// With the failed ad gone, asking whether one is ready requests a new one.
		MoPubInterstitial.setLoadError(null);
		// IsAdReady answers false at once, yet starts a new request, which fills now that the
		// error is cleared.
		assertFalse(engine(() -> ad.IsAdReady()));
		engine.await("SIFMoPubInterstitialProvider.nativeInterstitialReady(411)");
		// Two requests in all: the failed one and the one IsAdReady started.
		assertEquals(2, engine.matching("SIFMoPubInterstitialProvider.nativeInterstitialRequested(411)").size());
		run(() -> { banner.Destroy(); ad.Destroy(); });
	}
}
