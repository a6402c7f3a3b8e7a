/*
 * Checks local notifications scheduled through AlarmManager, push messages delivered as
 * broadcasts, and the report of a push registration to the engine. Each test launches FKF2Activity
 * and keeps its NotificationManager so posted notifications can be read by id. stop turns
 * GoogleCloudMessaging availability off again so the registration test's setting does not reach
 * the next test.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.galvarex.fkf2.play.FKF2Activity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UiNotificationTest
{
	private ActivityController<FKF2Activity> controller;
	private FKF2Activity activity;
	private NotificationManager notifications;

	@Before
	public void start()
	{
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		activity = controller.get();
		notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void stop()
	{
		GoogleCloudMessaging.setServiceAvailable(false);
		controller.pause().stop().destroy();
	}

	@Test
	public void localNotificationAlarmPostsTheLatestSubmittedContent()
	{
		// One hour ahead, so the alarm is in the future when scheduled.
		long when = System.currentTimeMillis() + 3600000;
		MabLocalPushNotification energy = new MabLocalPushNotification();
		energy.SetTime(when);
		energy.SetContent("Energy", "Full");
		energy.Submit();
		MabLocalPushNotification chest = new MabLocalPushNotification();
		chest.SetTime(when + 60000);
		chest.SetContent("Chest", "Ready");
		chest.SetBadgeNumber(2);
		chest.Submit();

		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// Two submissions leave a single alarm: the later submission replaced the earlier one and
		// its time is the one kept.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.type);
		assertEquals(when + 60000, alarm.triggerAtTime);
		shadowOf(alarms).fireAlarm(alarm);
		ShadowLooper.idleMainLooper();
		// Local notifications are posted under id 10000; the badge number 2 appears as content
		// info "2".
		Notification shown = shadowOf(notifications).getNotification(10000);
		assertEquals("Chest", shadowOf(shown).getContentTitle());
		assertEquals("Ready", shadowOf(shown).getContentText());
		assertEquals("2", shadowOf(shown).getContentInfo());
	}

	@Test
	public void pushMessageShowsANotificationThatOpensTheGame() throws Exception
	{
		// The receive action with the app's package as category addresses the app's own push
		// receiver.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(activity.getPackageName());
		push.putExtra("msg", "{\"title\":\"Raid\",\"message\":\"Attacked\",\"notification_id\":3,\"sound\":\"/sdcard/raid.ogg\"}");
		activity.sendBroadcast(push);
		ShadowLooper.idleMainLooper();
		assertEquals(1, shadowOf(notifications).size());
		// The notification_id field of the JSON becomes the notification id, and the sound path is
		// used as given.
		Notification shown = shadowOf(notifications).getNotification(3);
		assertEquals("Raid", shadowOf(shown).getContentTitle());
		assertEquals("Attacked", shadowOf(shown).getContentText());
		assertEquals(com.galvarex.fkf2.play.R.drawable.icon, shown.icon);
		assertEquals("/sdcard/raid.ogg", shown.sound.getPath());
		// Tapping the notification opens FKF2Activity.
		assertEquals(FKF2Activity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void registrationReportsTheIdAndAFailureReportsNothing() throws Exception
	{
		EngineLog engine = new EngineLog();
		// Register is not public, so it is reached by reflection.
		Method register = MabPushNotifications.class.getDeclaredMethod("Register");
		register.setAccessible(true);
		// GCM is unavailable here, so this registration fails and must report nothing.
		register.invoke(new MabPushNotifications(8, "4815162342"));
		// The failed registration has finished once the serial executor runs what comes after it.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));

		GoogleCloudMessaging.setServiceAvailable(true);
		register.invoke(new MabPushNotifications(9, "4815162342"));
		// The reported id is the package name, a colon, then the sender id given to the
		// constructor.
		assertEquals("MabPushNotifications.nativeOnDeviceRegistration(9, \"" + activity.getPackageName() + ":4815162342\")",
				engine.await("MabPushNotifications.nativeOnDeviceRegistration"));
		// Exactly one report: the failed first registration added none.
		assertEquals(1, engine.matching("MabPushNotifications.nativeOnDeviceRegistration").size());
	}
}
