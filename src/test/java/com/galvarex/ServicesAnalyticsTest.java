/*
 * Checks how AnalyticsInterface routes sessions and events. Calls on one path are read back from
 * the list b.recorded() returns; calls on the Kontagent path are read from the request lines a
 * local KontagentEndpoint receives, once its address is in the app's metadata. Each test starts
 * after the activity is built, with CleanUp done and the record empty.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.apsalar.sdk.b;
import com.galvarex.fkf2.play.FKF2Activity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.analytics.KontagentEndpoint;

@RunWith(RobolectricTestRunner.class)
public class ServicesAnalyticsTest
{
	private ActivityController<FKF2Activity> controller;
	private KontagentEndpoint endpoint;

	@Before
	public void launch() throws Exception
	{
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		// AnalyticsInterface keeps its state through GetInstance across tests, so CleanUp and
		// clearing the record give each test an empty start.
		AnalyticsInterface.CleanUp();
		b.recorded().clear();
		endpoint = new KontagentEndpoint(0);
	}

	@After
	public void close()
	{
		endpoint.stop();
		controller.pause().stop().destroy();
	}

	/** The app's setting of the Kontagent server. */
	private void setServer(String address)
	{
		FKF2Activity activity = controller.get();
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.putString("kontagent_server", address);
	}

	@Test
	public void apsalarGetsTheSessionAndEachEventWithItsValues() throws Exception
	{
		AnalyticsInterface analytics = AnalyticsInterface.GetInstance();
		analytics.InitialiseApsalar("app-key", "secret");
		analytics.StartSession();
		analytics.Event("opened", "ui");
		analytics.EventWithIntArg("won", "coins", 3, "match");
		analytics.EventWithFloatArg("played", "minutes", 1.5f, "match");
		analytics.EventWithStringArg("mode", "name", "arena", "match");
		analytics.EventWithJSONArg("config", new JSONObject().put("speed", 2), "game");
		analytics.EndSession();
		AnalyticsInterface.CleanUp();

		// Each typed argument is recorded as a one-key JSON object of name and value; the category
		// strings such as "ui" and "match" do not appear.
		assertEquals(Arrays.asList("startSession(app-key, secret)", "event(opened)", "event(won, {\"coins\":3})",
				"event(played, {\"minutes\":1.5})", "event(mode, {\"name\":\"arena\"})", "event(config, {\"speed\":2})", "endSession()"),
				b.recorded());
	}

	@Test
	public void kontagentEventReachesTheServer() throws Exception
	{
		setServer(endpoint.address());
		AnalyticsInterface analytics = AnalyticsInterface.GetInstance();
		analytics.InitialiseKontagent("kt-key", false, "1001");
		analytics.KontagentEventWithJSONArg("level_up", new JSONObject().put("lvl", 4), "progress", 2, 4);
		// The key sits in the path, s is the id given to InitialiseKontagent, n the event name,
		// st1 the category, and v and l the two numbers.
		assertEquals("GET /api/v1/kt-key/evt/?s=1001&n=level_up&st1=progress&v=2&l=4&data=eyJsdmwiOjR9", endpoint.next(5000));
	}

	@Test
	public void eventsGoToTheLastInitialisedProviderAndNowhereAfterCleanUp() throws Exception
	{
		setServer(endpoint.address());
		// This event comes before any initialise, and the endpoint never receives it: the first
		// request is the pgr.
		AnalyticsInterface.GetInstance().Event("before", "none");
		AnalyticsInterface.GetInstance().InitialiseApsalar("app-key", "secret");
		AnalyticsInterface.GetInstance().InitialiseKontagent("kt-key", false, "1001");
		AnalyticsInterface.GetInstance().StartSession();
		AnalyticsInterface.GetInstance().EventWithIntArg("won", "coins", 3, "match");
		// StartSession sends pgr; in the int event the argument name travels as st2 and its value
		// as v.
		assertEquals("GET /api/v1/kt-key/pgr/?s=1001", endpoint.next(5000));
		assertEquals("GET /api/v1/kt-key/evt/?s=1001&n=won&st1=match&st2=coins&v=3", endpoint.next(5000));

		AnalyticsInterface.CleanUp();
		AnalyticsInterface.GetInstance().Event("after", "none");
		AnalyticsInterface.GetInstance().KontagentEventWithJSONArg("after", new JSONObject(), "none", 0, 0);
		// The record stays empty for the whole test, so the Apsalar path got nothing once
		// Kontagent was initialised after it. next(300) returning null means no request arrived
		// within 300 ms of CleanUp.
		assertTrue(b.recorded().isEmpty());
		assertNull(endpoint.next(300));
	}

}
