/*
 * Tests FKF2SwrveWrapper against a_2, which records each call it receives as a string and serves
 * whatever resources the test sets. launch clears that record after the activity is set up so
 * assertions see only the test's own calls, and close destroys the activity unless the test
 * already did. Resources are delivered through the main looper, so values read before it idles
 * come back as the defaults.
 */
package com.galvarex.fkf2.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.b.a_2;

import com.galvarex.EngineLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ServicesSwrveTest
{
	private static final String LOADED = "FKF2SwrveWrapper.nativeResourcesOnLoaded(";

	private ActivityController<FKF2Activity> controller;

	@Before
	public void launch()
	{
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		// Activity setup may record calls of its own; clearing keeps the asserted lists to the
		// test's calls.
		a_2.recorded().clear();
	}

	@After
	public void close()
	{
		// The first test runs the whole lifecycle itself, so it is not run again here.
		if (!controller.get().isDestroyed())
			controller.pause().stop().destroy();
	}

	/** Serves one resource, fkf2_config, with the given key, value pairs. */
	private static void serveConfig(String... pairs)
	{
		Map<String, String> config = new HashMap<String, String>();
		// Arguments alternate key then value; an odd count throws at pairs[i + 1].
		for (int i = 0; i < pairs.length; i += 2)
			config.put(pairs[i], pairs[i + 1]);
		Map<String, Map<String, String>> served = new HashMap<String, Map<String, String>>();
		served.put("fkf2_config", config);
		a_2.setResources(served);
	}

	@Test
	public void resourcesLoadValuesAndEventsReachSwrve()
	{
		serveConfig("speed", "2.5", "ads", "true", "lives", "3", "title", "Go");
		EngineLog engine = new EngineLog();
		FKF2SwrveWrapper swrve = new FKF2SwrveWrapper(77);
		swrve.Init("eu", "api-key", 123);
		// nativeResourcesOnLoaded reports wrapper id 77 once the served resources arrive.
		assertEquals(LOADED + "77)", engine.await(LOADED));
		assertEquals(2.5f, swrve.GetFloat("speed", 0, 1f), 0f);
		assertTrue(swrve.GetBool("ads", 0, false));
		assertEquals(3, swrve.GetInt("lives", 0, 1));
		assertEquals("Go", swrve.GetString("title", 0, "none"));
		// Second argument 1 returns the default "none", while 0 returned the served "Go".
		assertEquals("none", swrve.GetString("title", 1, "none"));

		swrve.Event("start");
		swrve.EventWithInfo("shop", "open");
		swrve.EventWithParams("buy", "{\"item\":\"sword\",\"qty\":\"2\"}");
		swrve.UpdateUserProperty("tier", "gold");
		swrve.Purchase("sword", "gems", 5, 2);
		swrve.BuyIn("gems", 100, 0.5f, "USD");
		swrve.CurrencyGiven("gems", 10f);
		// Init records init then a resource fetch; EventWithInfo wraps its text under the key
		// "info"; BuyIn records a trailing empty argument.
		assertEquals(Arrays.asList("init(123, api-key, eu)", "getUserResources()", "event(start, null)", "event(shop, {info=open})",
				"event(buy, {item=sword, qty=2})", "userUpdate({tier=gold})", "purchase(sword, gems, 5, 2)",
				"buyIn(gems, 100, 0.5, USD, )", "currencyGiven(gems, 10.0)"), a_2.recorded());

		a_2.recorded().clear();
		controller.pause().resume().pause().stop().destroy();
		// Wrappers of earlier launches are still bound too (FKF2SwrveWrapper never unbinds), so
		// each relay may come more than once.
		ArrayList<String> relayed = new ArrayList<String>(a_2.recorded());
		// Only the first relayed call is certain to be onPause; duplicates can follow it.
		assertEquals("onPause()", relayed.get(0));
		assertTrue(relayed.containsAll(Arrays.asList("onPause()", "onResume()", "onDestroy()")));
	}

	@Test
	public void gettersFallBackToTheDefaultUntilAValueArrivesAndWhenItDoesNotParse()
	{
		serveConfig("f", "2.5", "bad", "abc", "i", "3.5", "b", "True");
		FKF2SwrveWrapper swrve = new FKF2SwrveWrapper(5);
		swrve.Init("eu", "api-key", 123);
		// Nothing has been delivered before the looper runs, so the default 7 comes back.
		assertEquals(7f, swrve.GetFloat("f", 0, 7f), 0f);
		ShadowLooper.idleMainLooper();

		// "abc" is not a float and "3.5" is not an int, so both give their defaults.
		assertEquals(7f, swrve.GetFloat("bad", 0, 7f), 0f);
		assertEquals(7, swrve.GetInt("i", 0, 7));
		// "True" gives false, which is also the default passed.
		assertFalse(swrve.GetBool("b", 0, false));
		assertTrue(swrve.GetBool("missing", 0, true));

		// A later answer without the resource clears what the earlier one gave.
		assertEquals(2.5f, swrve.GetFloat("f", 0, 7f), 0f);
		a_2.setResources(new HashMap<String, Map<String, String>>());
		swrve.GetUserResources();
		ShadowLooper.idleMainLooper();
		// The empty answer removed "f", so the default 7 is back.
		assertEquals(7f, swrve.GetFloat("f", 0, 7f), 0f);
	}
}
