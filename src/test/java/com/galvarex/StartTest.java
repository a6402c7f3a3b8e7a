/*
 * Two kinds of check on the launcher. MabEvent must keep calling every listener when a bound
 * method name has an overload that the trigger cannot fit. FKF2Activity must build its GL view,
 * progress overlay and content layout inside the view flipper and pass each lifecycle step to the
 * engine as a MabRenderer native call, ending in nativeDone.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.galvarex.fkf2.play.FKF2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	/** A listener whose bound method has an overload that no trigger fits. */
	public static class Listener
	{
		/**
		 * Counts only calls to the no-argument onPause.
		 */
		int paused;
		public void onPause() { paused++; }
		public void onPause(int reason) { }
	}

	@Test
	public void anOverloadOfABoundMethodLeavesTheOtherListenersCalled()
	{
		MabEvent<Void, Void, Void, Void> event = new MabEvent<Void, Void, Void, Void>();
		Listener first = new Listener(), second = new Listener();
		event.add(first, "onPause");
		event.add(second, "onPause");
		// A trigger with no values runs each listener's no-argument onPause once; the int overload
		// is never chosen and the second listener is still reached.
		event.trigger();
		assertEquals(1, first.paused);
		assertEquals(1, second.paused);
	}

	@Test
	public void startBuildsTheGameViewsAndInitialisesTheEngine()
	{
		EngineLog engine = new EngineLog();
		ActivityController<FKF2Activity> controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		FKF2Activity activity = controller.get();

		// Under Robolectric the engine is initialised with three null values.
		assertEquals("MabActivity.initApplication([null, null, null])", engine.await("MabActivity.initApplication"));
		ViewFlipper flipper = activity.getViewFlipper();
		ViewGroup layout = (ViewGroup) flipper.getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
		// Child order in the flipper's first layout: 0 the GL surface, 1 a group whose first child
		// is the ProgressBar, 2 the content layout.
		assertTrue(((ViewGroup) layout.getChildAt(1)).getChildAt(0) instanceof ProgressBar);
		assertEquals(activity.getContentLayout(), layout.getChildAt(2));
		// The GL thread runs the queued resume.
		engine.await("MabRenderer.nativeApplicationResumed()");
		controller.pause().stop().destroy();
	}

	@Test
	public void lifecycleReachesTheEngineAndDestroyEndsInDone()
	{
		ActivityController<FKF2Activity> controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		EngineLog engine = new EngineLog();

		controller.pause();
		// A pause reaches the engine as paused and then as graphics context lost.
		engine.await("MabRenderer.nativeApplicationPaused()");
		engine.await("MabRenderer.nativeOnGraphicsContextLost()");
		controller.resume();
		engine.await("MabRenderer.nativeApplicationResumed()");
		controller.windowFocusChanged(false);
		engine.await("MabRenderer.nativeApplicationFocusChanged(false)");
		controller.get().onBackPressed();
		engine.await("MabRenderer.nativeOnBackButtonPressed()");
		controller.pause().stop();
		engine.await("MabRenderer.nativeApplicationStopped()");
		controller.restart();
		engine.await("MabRenderer.nativeApplicationRestarted()");
		// Destroy ends in nativeDone and leaves MabActivity.getInstance returning null.
		controller.start().resume().pause().stop().destroy();
		engine.await("MabRenderer.nativeDone()");
		assertNull(MabActivity.getInstance());
	}
}
