/*
 * Calls the private static entry points of Natives by reflection and checks their Android-side
 * effects under Robolectric: system information, uptime, locale, tablet and memory checks,
 * quitting, the loading wheel, the wake lock, audio focus and opening URLs. engine and onGlThread
 * are package-visible statics that other tests import. A test that needs an activity calls start.
 * finish destroys the activity if one was started and is still alive, and tests also call it
 * midway to drop the activity or to rebuild it with new qualifiers.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.galvarex.fkf2.play.FKF2Activity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class CoreNativesTest
{
	private ActivityController<FKF2Activity> controller;

	/** Calls a private static engine entry point of Natives, as the engine does over JNI. */
	static Object engine(String name, Object... args)
	{
		try
		{
			// Methods are matched by name only, and the first declared one wins, so overloads are
			// not told apart; args must fit its parameters, and invoke unboxes them.
			for (Method m : Natives.class.getDeclaredMethods())
				if (m.getName().equals(name))
				{
					// Needed because the entry points are private; without it, invoke throws
					// IllegalAccessException.
					m.setAccessible(true);
					return m.invoke(null, args);
				}
			throw new NoSuchMethodException(name);
		}
		catch (ReflectiveOperationException e)
		{
			// Any reflection failure fails the test as an IllegalStateException, including a
			// missing name or an exception thrown inside the method, which arrives wrapped in
			// InvocationTargetException.
			throw new IllegalStateException(e);
		}
	}

	/** Runs the job on the GL thread and waits for it. */
	static void onGlThread(MabActivity activity, Runnable job) throws Exception
	{
		CountDownLatch done = new CountDownLatch(1);
		// runOnRenderThread must accept the job (true), and the latch then waits up to 5 seconds
		// for it to finish there.
		assertTrue(activity.runOnRenderThread(() -> { job.run(); done.countDown(); }));
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	private FKF2Activity start()
	{
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		return controller.get();
	}

	@After
	public void finish()
	{
		// controller is null when a test never called start, and finish may run twice when a test
		// calls it itself.
		if (controller != null && !controller.get().isDestroyed())
			controller.pause().stop().destroy();
	}

	@Test
	public void systemInformationHashesTheAndroidIdIntoSlotNine()
	{
		FKF2Activity activity = start();
		// A fixed ANDROID_ID is set, so slot 10 must hold it unchanged and slot 9 its digest.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");

		String[] info = (String[]) engine("GetSystemInformation");

		assertEquals(16, info.length);
		assertEquals("0123456789abcdef", info[10]);
		// sha1sum of the id
		assertEquals("fe5567e8d769550852182cdf69d74bb16dff8e29", info[9]);
		assertEquals("1.0", info[8]);
		assertEquals("0", info[15]);
	}

	@Test
	public void systemInformationWithoutAnActivityLeavesItsSlotsEmpty()
	{
		start();
		// With the activity destroyed first, slots 8 and 10 stay null, and slot 9 falls back to
		// the trimmed build fingerprint.
		finish();
		String[] info = (String[]) engine("GetSystemInformation");

		assertNull(info[8]);
		assertNull(info[10]);
		assertEquals(Build.FINGERPRINT.trim(), info[9]);
	}

	@Test
	public void uptimeAndLocaleComeFromTheSystem()
	{
		// Advances the clock 1.5 s; the engine gets uptime in seconds, compared within half a
		// millisecond.
		SystemClock.sleep(1500);
		assertEquals(SystemClock.uptimeMillis() / 1000.0, (Double) engine("GetUptimeSeconds"), 0.0005);
		Locale before = Locale.getDefault();
		// The default locale is changed for the call and set back afterwards; only its language
		// code, fr, is returned.
		Locale.setDefault(Locale.FRANCE);
		assertEquals("fr", engine("GetDefaultLocale"));
		Locale.setDefault(before);
	}

	@Test
	public void tabletMeansALargeScreenThatIsNotLowDensity()
	{
		// The default qualifiers are not a tablet; of the three tried, only large-mdpi counts,
		// since large-ldpi is low density and normal-mdpi is not large.
		assertFalse((Boolean) engine("IsTablet"));
		for (String screen : new String[] { "large-mdpi", "large-ldpi", "normal-mdpi" })
		{
			finish();
			// The running activity is finished first, because the qualifiers apply to the activity
			// start builds afterwards.
			RuntimeEnvironment.setQualifiers(screen);
			start();
			assertEquals(screen.equals("large-mdpi"), engine("IsTablet"));
		}
	}

	@Test
	public void lowMemoryIsAMemTotalBelow900000kB() throws Exception
	{
		BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"));
		String first = meminfo.readLine();
		meminfo.close();
		// Keeps only the digits of the first meminfo line, so a line such as MemTotal: 16384000 kB
		// gives 16384000, and compares that with the 900000 kB threshold.
		long kb = Long.parseLong(first.replaceAll("[^0-9]", ""));
		assertEquals(kb < 900000, engine("IsLowMemory"));
	}

	@Test
	public void quitFinishesTheActivity()
	{
		FKF2Activity activity = start();
		engine("QuitApp");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadingWheelShowsAndHidesOnTheUiThread() throws Exception
	{
		FKF2Activity activity = start();
		int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// The bar is still GONE right after the GL-thread call and becomes VISIBLE only after the
		// main looper is idled.
		onGlThread(activity, () -> engine("DisplayLoadingWheel", true, 0.5f));
		assertEquals(View.GONE, activity.progress_bar.getVisibility());
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, activity.progress_bar.getVisibility());
		// Showing the wheel also sets FLAG_KEEP_SCREEN_ON, and hiding it clears the flag.
		assertTrue((activity.getWindow().getAttributes().flags & keepOn) != 0);

		onGlThread(activity, () -> engine("DisplayLoadingWheel", false, 0f));
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, activity.progress_bar.getVisibility());
		assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
	}

	@Test
	public void keepScreenOnHoldsAndReleasesAWakeLock()
	{
		start();
		engine("KeepScreenOn", true);
		// The latest wake lock is the one KeepScreenOn(true) acquired; false releases it, and
		// destroying the activity while it is held releases it too.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		engine("KeepScreenOn", false);
		assertFalse(lock.isHeld());
		engine("KeepScreenOn", true);
		finish();
		assertFalse(lock.isHeld());
	}

	@Test
	public void audioFocusTheEngineTakesIsTheFocusItGivesUp()
	{
		FKF2Activity activity = start();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

		assertTrue((Boolean) engine("RequestAudioFocus"));
		// The listener passed in the request must be the very object that abandonAudioFocus gives
		// up.
		AudioManager.OnAudioFocusChangeListener held = shadowOf(audio).getLastAudioFocusRequest().listener;
		activity.abandonAudioFocus();
		assertSame(held, shadowOf(audio).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void urlsOpenInAViewIntent()
	{
		FKF2Activity activity = start();
		engine("OpenURL", "https://127.0.0.1:8443/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://127.0.0.1:8443/news"), view.getData());

		// A static field set directly; OpenUpgradeURL reads it at the time of the call.
		MabActivity.upgradeURL = "market://details?id=com.galvarex.fkf2.play";
		engine("OpenUpgradeURL");
		view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(MabActivity.upgradeURL), view.getData());

		// Unset or empty, there is nothing to open.
		for (String url : new String[] { null, new String("") })
		{
			MabActivity.upgradeURL = url;
			engine("OpenUpgradeURL");
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}
}
