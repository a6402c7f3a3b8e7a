/*
 * Checks that FKF2Activity's GL surface view, renderer and messaging pass touches, frames,
 * messages, network changes and back presses to the engine, by reading the lines EngineLog
 * collects. Each test gets a freshly set-up activity from the field initialisers, and finish tears
 * it down unless the test already has. Assertions that something did not reach the engine come
 * after a drain, because a missing line proves nothing until the GL queue has been worked through.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;

import com.galvarex.fkf2.play.FKF2Activity;
import com.galvarex.fkf2.play.FKF2SettingsActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CoreGameViewTest
{
	private final ActivityController<FKF2Activity> controller = Robolectric.buildActivity(FKF2Activity.class).setup();
	private final FKF2Activity activity = controller.get();

	@After
	public void finish()
	{
		if (!activity.isDestroyed())
			controller.pause().stop().destroy();
	}

	/** Waits until every job queued on the GL thread before it has run. */
	private void drain(EngineLog engine, String mark)
	{
		// The value 0 is part of the awaited line, so each mark must be unique within a test, or
		// the wait would match an earlier drain at once.
		activity.genericMessage(mark, 0);
		engine.await("MabRenderer.nativeGenericMessage(\"" + mark + "\", 0)");
	}

	@Test
	public void touchesReachTheEngineOnTheGlThreadOldestFirst()
	{
		EngineLog engine = new EngineLog();
		MabGLSurfaceView view = activity.mGLView;
		// A move at 1100 ms with one batched newer sample at 1200 ms; the 10,20 position becomes
		// history and 30,40 the current position.
		MotionEvent move = MotionEvent.obtain(1000, 1100, MotionEvent.ACTION_MOVE, 10, 20, 0);
		move.addBatch(1200, 30, 40, 1, 1, 0);
		assertTrue(view.dispatchTouchEvent(move));
		view.dispatchTouchEvent(MotionEvent.obtain(1000, 1300, MotionEvent.ACTION_UP, 30, 40, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(1400, 1400, MotionEvent.ACTION_DOWN, 5, 6, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(1400, 1500, MotionEvent.ACTION_CANCEL, 7, 8, 0));
		drain(engine, "touched");
		// Expected order: the historical 10,20 at 1.1 before the current 30,40 at 1.2, then up,
		// down and cancel; times reach the engine in seconds (1300 ms as 1.3).
		assertEquals(Arrays.asList(
			"MabInput.nativeTouchMove(0, 10, 20, 1.1)",
			"MabInput.nativeTouchMove(0, 30, 40, 1.2)",
			"MabInput.nativeTouchUp(0, 30, 40, 1.3)",
			"MabInput.nativeTouchDown(0, 5, 6, 1.4)",
			"MabInput.nativeTouchCancel(0, 7, 8, 1.5)"), engine.matching("MabInput."));

		// Once the GL view is not validated, touches are refused with false and none reach the
		// engine, so the count stays at the earlier 5.
		activity.setGLViewValidated(false);
		assertFalse(view.dispatchTouchEvent(MotionEvent.obtain(1600, 1600, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		drain(engine, "disabled");
		assertEquals(5, engine.matching("MabInput.").size());
	}

	/**
	 * Target for the static OnDrawFrame hook, which is registered by object and method name; count
	 * records how many times the renderer invoked it.
	 */
	public static class Frames
	{
		int count;

		public void onFrame()
		{
			count++;
		}
	}

	@Test
	public void rendererShowsTheSplashThenInitialisesAndRendersTheEngine()
	{
		EngineLog engine = new EngineLog();
		MabRenderer renderer = activity.mGLView.renderer;
		// The launcher's splash reaches the renderer on the GL thread.
		drain(engine, "splash");

		// The surface callbacks are called directly with null GL arguments; the renderer reports
		// context acquisition and then the 800x480 size.
		renderer.onSurfaceCreated(null, null);
		engine.await("MabRenderer.nativeOnGraphicsContextAquired()");
		renderer.onSurfaceChanged(null, 800, 480);
		engine.await("MabRenderer.nativeResize(800, 480)");

		// The first frame draws the splash. The second drops the splash and initialises graphics
		// at the size from onSurfaceChanged, without rendering or firing the hook. Only the third
		// renders and calls the hook once.
		renderer.onDrawFrame(null);
		assertNotNull(renderer.splash_renderer);
		Frames frames = new Frames();
		MabRenderer.OnDrawFrame.add(frames, "onFrame");
		renderer.onDrawFrame(null);
		assertNull(renderer.splash_renderer);
		assertEquals(0, frames.count);
		engine.await("MabRenderer.nativeInitGraphics(800, 480)");
		assertTrue(engine.matching("MabRenderer.nativeRender").isEmpty());

		renderer.onDrawFrame(null);
		// The hook is removed so the static list does not keep calling this Frames in later tests.
		MabRenderer.OnDrawFrame.remove(frames, "onFrame");
		assertEquals(1, frames.count);
		engine.await("MabRenderer.nativeRender()");
		// The content scale must equal the display density exactly.
		assertEquals(activity.getResources().getDisplayMetrics().density, MabRenderer.getContentScale(), 0f);
	}

	@Test
	public void messagesAndNetworkChangesAreRelayedToTheGlThread() throws Exception
	{
		EngineLog engine = new EngineLog();
		activity.genericMessage("hello", 3);
		engine.await("MabRenderer.nativeGenericMessage(\"hello\", 3)");
		String[] thread = new String[1];
		// The job must run on a thread whose name starts with GLThread, the naming used for
		// GLSurfaceView render threads.
		CoreNativesTest.onGlThread(activity, () -> thread[0] = Thread.currentThread().getName());
		assertTrue(thread[0], thread[0].startsWith("GLThread"));

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The test starts from no active network and drains, then opens a new EngineLog so that
		// only the changes below are counted.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.getNetworkStateAndSignal();
		drain(engine, "offline");
		engine = new EngineLog();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		// Two calls with the same connected wifi report true once, and the disconnect then reports
		// false, so only changes of state reach the engine.
		activity.getNetworkStateAndSignal();
		activity.getNetworkStateAndSignal();
		shadowOf(wifi).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		activity.getNetworkStateAndSignal();
		drain(engine, "changes");
		assertEquals(Arrays.asList("MabRenderer.nativeNetworkStateChanged(true)", "MabRenderer.nativeNetworkStateChanged(false)"),
			engine.matching("MabRenderer.nativeNetworkStateChanged"));
	}

	@Test
	public void slidingViewCoversTheGameAndBackHidesItBeforeTheEngineHears() throws Exception
	{
		EngineLog engine = new EngineLog();
		MabSlidingView overlay = new MabSlidingView();
		// show runs on the GL thread, and the overlay becomes the flipper's current view only
		// after the main looper is idled.
		CoreNativesTest.onGlThread(activity, overlay::show);
		ShadowLooper.idleMainLooper();
		assertSame(overlay, activity.getViewFlipper().getCurrentView());

		// The first back press hides the overlay and removes it from the flipper (index -1)
		// without telling the engine; the second, with no overlay, reaches
		// nativeOnBackButtonPressed.
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(-1, activity.getViewFlipper().indexOfChild(overlay));
		assertFalse(overlay.isShowing());
		drain(engine, "hidden");
		assertTrue(engine.matching("MabRenderer.nativeOnBackButtonPressed").isEmpty());

		activity.onBackPressed();
		engine.await("MabRenderer.nativeOnBackButtonPressed()");
	}

	@Test
	public void settingsScreenShowsTheSettingsPreferences()
	{
		PreferenceActivity settings = Robolectric.buildActivity(FKF2SettingsActivity.class).setup().get();
		assertNotNull(settings.getPreferenceScreen());
		// The list view must be backed by the preference screen's root adapter, which shows the
		// screen was bound to it.
		assertSame(settings.getPreferenceScreen().getRootAdapter(), settings.getListView().getAdapter());
	}
}
