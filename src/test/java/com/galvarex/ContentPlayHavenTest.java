/*
 * Exercises SIFPlayHavenInterstitialProvider, and the MoPub route that reaches PlayHaven content
 * through a custom event, under Robolectric with a launched FKF2Activity. Each test drives a
 * provider and then waits on EngineLog for the native callbacks it expects, in order. Each
 * callback line starts with the provider's native class prefix and carries, as its first argument,
 * the handle given to the constructor. start builds the activity before the provider. stop
 * destroys the provider only while GetInstance still returns one, because some tests destroy it
 * themselves, and it resets the custom event that mopub sets.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galvarex.fkf2.play.FKF2Activity;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import v2.com.playhaven.d.b.a_2;
import v2.com.playhaven.d.b.c;
import v2.com.playhaven.model.PHPurchase;

@RunWith(RobolectricTestRunner.class)
public class ContentPlayHavenTest
{
	/**
	 * Prefix of every PlayHaven callback line in the engine log; the callback name and its
	 * arguments follow it directly, as in ContentReceived(7, "shop").
	 */
	private static final String PH = "SIFPlayHavenInterstitialProvider.nativePlayHaven";
	/**
	 * Same kind of prefix for the MoPub provider's callbacks, whose only argument is the MoPub
	 * handle, as in Ready(20).
	 */
	private static final String MP = "SIFMoPubInterstitialProvider.nativeInterstitial";
	private ActivityController<FKF2Activity> controller;
	private SIFPlayHavenInterstitialProvider provider;
	private EngineLog engine;

	@Before
	public void start()
	{
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		engine = new EngineLog();
		// Handle 7 comes back as the first argument of every PH callback this provider sends.
		provider = new SIFPlayHavenInterstitialProvider(7);
	}

	@After
	public void stop()
	{
		// Destroy is skipped when a test has already destroyed the provider, which GetInstance
		// reports as null.
		if (SIFPlayHavenInterstitialProvider.GetInstance() != null)
			provider.Destroy();
		MoPubInterstitial.setCustomEvent(null, null);
		controller.pause().stop().destroy();
	}

	@Test
	public void contentIsCachedShownBoughtAndClosed()
	{
		// The count is read before Initialise, so the assertion below checks for exactly one more
		// whatever earlier tests in the process did.
		int opens = v2.com.playhaven.d.d.a_2.sent();
		provider.Initialise("token", "secret");
		// Runs whatever is queued on the main looper before checking what Initialise set up.
		ShadowLooper.idleMainLooper();
		assertSame(controller.get(), v2.com.playhaven.d.d.c.registered());
		assertEquals(opens + 1, v2.com.playhaven.d.d.a_2.sent());

		a_2.setContent("shop");
		// Not ready yet; the awaits below then see the request and its reply for the same
		// placement.
		assertFalse(provider.IsReady("shop"));
		engine.await(PH + "ContentRequested(7, \"shop\")");
		engine.await(PH + "ContentReceived(7, \"shop\")");
		assertTrue(provider.IsReady("shop"));
		assertTrue(provider.Show("shop"));
		engine.await(PH + "WillDisplay(7, \"shop\")");
		engine.await(PH + "DidDisplay(7, \"shop\")");
		a_2.onScreen().dismiss(c.CloseButton);
		// WillDismiss and Dismissed are awaited in that order after the dismissal.
		engine.await(PH + "WillDismiss(7, \"shop\")");
		engine.await(PH + "Dismissed(7, \"shop\")");

		// A purchase closes the content; Dismissed waits until the engine reports the purchase.
		provider.Cache("shop");
		// Counts are cumulative, because this EngineLog holds every line since the test began, so
		// the second ContentReceived is the reply to this Cache.
		engine.await(PH + "ContentReceived(7, \"shop\")", 2);
		provider.Show("shop");
		engine.await(PH + "DidDisplay(7, \"shop\")", 2);
		a_2.onScreen().buy("gems");
		engine.await(PH + "IAPRequest(7, \"gems\")");
		engine.await(PH + "WillDismiss(7, \"shop\")", 2);
		// matching counts every Dismissed line, so 1 here means the second one has not been
		// written yet even though WillDismiss has.
		assertEquals(1, engine.matching(PH + "Dismissed(").size());
		// The purchase is captured before the failure is reported, so its resolution can still be
		// checked afterwards.
		PHPurchase purchase = provider.current_purchase;
		provider.TrackIAPPurchaseFailure("gems");
		engine.await(PH + "Dismissed(7, \"shop\")", 2);
		// The captured purchase must have moved to the Failed value of e once the failure report
		// released Dismissed.
		assertEquals(v2.com.playhaven.model.e.Failed, purchase.resolution());

		provider.Cache("shop");
		engine.await(PH + "ContentReceived(7, \"shop\")", 3);
		provider.Clear("shop");
		assertFalse(provider.IsReady("shop"));
		// A fourth ContentRequested appears after Clear: the first fetch is 1, and the two Cache
		// calls are 2 and 3.
		engine.await(PH + "ContentRequested(7, \"shop\")", 4);
		provider.Destroy();
		// Destroy empties the static instance, which is why stop checks GetInstance first.
		assertNull(SIFPlayHavenInterstitialProvider.GetInstance());
		controller.pause();
		// The assertion expects the pause to leave registered() unchanged once the provider is
		// destroyed.
		assertSame(controller.get(), v2.com.playhaven.d.d.c.registered());
	}

	@Test
	public void placementsWithoutContentOrFailingAreReportedAndDropped()
	{
		a_2.setNoContent("none");
		// Code 4 is expected back unchanged as the third argument of Failed.
		a_2.setFailure("broken", 4);
		provider.Cache("none");
		provider.Cache("broken");
		engine.await(PH + "NoContent(7, \"none\")");
		engine.await(PH + "Failed(7, \"broken\", 4)");
		assertFalse(provider.Show("broken"));
		// After their reports, neither placement can be shown and both are dropped from requests.
		assertTrue(provider.requests.isEmpty());
	}

	@Test
	public void resumeOpensASessionUnlessContentWasJustDismissed()
	{
		provider.Initialise("token", "secret");
		a_2.setContent("shop");
		provider.Cache("shop");
		engine.await(PH + "ContentReceived(7, \"shop\")");
		provider.Show("shop");
		engine.await(PH + "DidDisplay(7, \"shop\")");
		a_2.onScreen().dismiss(c.ApplicationBackgrounded);
		// After a dismissal with ApplicationBackgrounded, an immediate resume must leave
		// registered() null; after 3 seconds of looper time, a later resume sets it to the
		// activity again.
		controller.pause().resume();
		assertNull(v2.com.playhaven.d.d.c.registered());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		controller.pause();
		assertNull(v2.com.playhaven.d.d.c.registered());
		controller.resume();
		assertSame(controller.get(), v2.com.playhaven.d.d.c.registered());
	}

	@Test
	public void mopubCustomEventReportsThePlacementBackToTheEngine()
	{
		provider.Initialise("token", "secret");
		a_2.setContent("mp");
		// Handle 20 identifies this MoPub provider in every MP callback.
		SIFMoPubInterstitialProvider mopub = mopub(20, "mp");
		mopub.PreloadAd();
		engine.await(MP + "Ready(20)");
		assertTrue(mopub.ShowAd());
		engine.await(MP + "Shown(20)");
		a_2.onScreen().dismiss(c.CloseButton);
		engine.await(MP + "Closed(20)");
		// Switching the same placement to no content turns the next preload into NoFill instead of
		// Ready.
		a_2.setNoContent("mp");
		mopub.PreloadAd();
		engine.await(MP + "NoFill(20)");
		mopub.Destroy();
	}

	@Test
	public void mopubPathServesEachNewProvider()
	{
		a_2.setContent("again");
		// Two rounds, handles 21 and 22, each replace the PlayHaven provider before preloading,
		// and each must still reach Ready with its own handle.
		for (long thiz = 21; thiz <= 22; thiz++)
		{
			// In the first round this destroys the provider that start made with handle 7.
			provider.Destroy();
			provider = new SIFPlayHavenInterstitialProvider(thiz);
			SIFMoPubInterstitialProvider mopub = mopub(thiz, "again");
			mopub.PreloadAd();
			engine.await(MP + "Ready(" + thiz + ")");
			mopub.Destroy();
		}
	}

	@Test
	public void aCustomEventRejectedForAHeldPlacementLeavesItToItsHolder()
	{
		a_2.setContent("mp");
		SIFMoPubInterstitialProvider first = mopub(30, "mp");
		first.PreloadAd();
		engine.await(MP + "Ready(30)");
		SIFMoPubInterstitialProvider second = mopub(31, "mp");
		second.PreloadAd();
		// A second MoPub provider asking for the placement that first already holds gets NoFill,
		// while first can still show it.
		engine.await(MP + "NoFill(31)");
		assertTrue(first.ShowAd());
		engine.await(MP + "Shown(30)");
		first.Destroy();
		second.Destroy();
	}

	/** A MoPub interstitial whose ad network answers with the PlayHaven custom event. */
	private static SIFMoPubInterstitialProvider mopub(long thiz, String placement)
	{
		// The custom event class is named by string and gets the placement through its extras map;
		// stop resets this setting to null.
		MoPubInterstitial.setCustomEvent("com.galvarex.PlayHavenMPCustomEvent", Collections.singletonMap("placement", placement));
		return new SIFMoPubInterstitialProvider(thiz, "unit", false);
	}
}
