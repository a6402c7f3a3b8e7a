package com.galvarex;

import static org.junit.Assert.assertArrayEquals;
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
import java.security.MessageDigest;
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
	static Object engine(String name, Object... args) throws Exception
	{
		for (Method m : Natives.class.getDeclaredMethods())
			if (m.getName().equals(name))
			{
				m.setAccessible(true);
				return m.invoke(null, args);
			}
		throw new NoSuchMethodException(name);
	}

	/** Runs the job on the GL thread and waits for it. */
	static void onGlThread(MabActivity activity, final Runnable job) throws Exception
	{
		final CountDownLatch done = new CountDownLatch(1);
		assertTrue(activity.runOnRenderThread(new Runnable()
		{
			public void run()
			{
				job.run();
				done.countDown();
			}
		}));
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
		if (controller != null && !controller.get().isDestroyed())
			controller.pause().stop().destroy();
	}

	@Test
	public void systemInformationHashesTheAndroidIdIntoSlotNine() throws Exception
	{
		FKF2Activity activity = start();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");

		String[] info = (String[]) engine("GetSystemInformation");

		assertEquals(16, info.length);
		assertEquals("0123456789abcdef", info[10]);
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest("0123456789abcdef".getBytes("ISO-8859-1")))
			hex.append(String.format("%02x", b));
		assertEquals(hex.toString(), info[9]);
		assertEquals("1.0", info[8]);
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), info[2]);
		assertEquals("0", info[15]);
	}

	@Test
	public void systemInformationWithoutAnActivityLeavesItsSlotsEmpty() throws Exception
	{
		start();
		controller.pause().stop().destroy();
		assertNull(MabActivity.getInstance());

		String[] info = (String[]) engine("GetSystemInformation");

		assertNull(info[8]);
		assertNull(info[10]);
		assertEquals(Build.FINGERPRINT.trim(), info[9]);
	}

	@Test
	public void uptimeAndLocaleComeFromTheSystem() throws Exception
	{
		SystemClock.sleep(1500);
		assertEquals(SystemClock.uptimeMillis() / 1000.0, (Double) engine("GetUptimeSeconds"), 0.0005);
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.FRANCE);
		try
		{
			assertEquals("fr", engine("GetDefaultLocale"));
		}
		finally
		{
			Locale.setDefault(before);
		}
	}

	@Test
	public void tabletMeansALargeScreenThatIsNotLowDensity() throws Exception
	{
		assertFalse((Boolean) engine("IsTablet"));
		RuntimeEnvironment.setQualifiers("large-mdpi");
		start();
		assertTrue((Boolean) engine("IsTablet"));
		controller.pause().stop().destroy();
		RuntimeEnvironment.setQualifiers("large-ldpi");
		start();
		assertFalse((Boolean) engine("IsTablet"));
		controller.pause().stop().destroy();
		RuntimeEnvironment.setQualifiers("normal-mdpi");
		start();
		assertFalse((Boolean) engine("IsTablet"));
	}

	@Test
	public void lowMemoryIsAMemTotalBelow900000kB() throws Exception
	{
		BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"));
		String first = meminfo.readLine();
		meminfo.close();
		long kb = Long.parseLong(first.replaceAll("[^0-9]", ""));
		assertEquals(kb < 900000, engine("IsLowMemory"));
	}

	@Test
	public void quitFinishesTheActivity() throws Exception
	{
		FKF2Activity activity = start();
		engine("QuitApp");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadingWheelShowsAndHidesOnTheUiThread() throws Exception
	{
		final FKF2Activity activity = start();
		onGlThread(activity, call("DisplayLoadingWheel", true, 0.5f));
		assertEquals(View.GONE, activity.progress_bar.getVisibility());
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, activity.progress_bar.getVisibility());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		onGlThread(activity, call("DisplayLoadingWheel", false, 0f));
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, activity.progress_bar.getVisibility());
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private static Runnable call(final String name, final Object... args)
	{
		return new Runnable()
		{
			public void run()
			{
				try
				{
					engine(name, args);
				}
				catch (Exception e)
				{
					throw new IllegalStateException(e);
				}
			}
		};
	}

	@Test
	public void keepScreenOnHoldsAndReleasesAWakeLock() throws Exception
	{
		start();
		engine("KeepScreenOn", true);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		engine("KeepScreenOn", false);
		assertFalse(lock.isHeld());
	}

	@Test
	public void audioFocusTheEngineTakesIsTheFocusItGivesUp() throws Exception
	{
		FKF2Activity activity = start();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

		assertTrue((Boolean) engine("RequestAudioFocus"));
		AudioManager.OnAudioFocusChangeListener held = shadowOf(audio).getLastAudioFocusRequest().listener;
		assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audio).getLastAudioFocusRequest().durationHint);
		activity.abandonAudioFocus();
		assertSame(held, shadowOf(audio).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void urlsOpenInAViewIntent() throws Exception
	{
		FKF2Activity activity = start();
		engine("OpenURL", "https://127.0.0.1:8443/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://127.0.0.1:8443/news"), view.getData());

		MabActivity.upgradeURL = "market://details?id=com.galvarex.fkf2.play";
		engine("OpenUpgradeURL");
		view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(MabActivity.upgradeURL), view.getData());
	}

	@Test
	public void upgradeUrlUnsetOrEmptyOpensNothing() throws Exception
	{
		FKF2Activity activity = start();
		for (String url : new String[] { null, new String("") })
		{
			MabActivity.upgradeURL = url;
			engine("OpenUpgradeURL");
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}
}
