/*
 * Drives MabIAPManager against UnpaidBillingService, a binder registered for the Play billing
 * intent that answers as for a user who bought nothing. start launches FKF2Activity, optionally
 * after registering that binder, and returns the manager the launch left in the static
 * mIAPManager; stop checks that destroying the activity clears it. Purchase results reach the
 * engine not from onActivityResult itself but on a later rendered frame.
 */
package com.galvarex.iapgoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.galvarex.EngineLog;
import com.galvarex.MabRenderer;
import com.galvarex.fkf2.play.FKF2Activity;
import com.store.billing.service.UnpaidBillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StoreBillingTest
{
	/**
	 * JUnit builds a new instance per test, so each test gets its own store.
	 */
	private final UnpaidBillingService store = new UnpaidBillingService();
	private ActivityController<FKF2Activity> controller;

	/** Starts the launcher, with the store registered for the billing intent when bound is set. */
	private MabIAPManager start(boolean bound)
	{
		// A launcher another test left undestroyed would still hold the manager.
		MabIAPManager.onDestroy();
		if (bound)
		{
			Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
			// An intent with this action and package now binds to the store's binder under the
			// given component name.
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
					new ComponentName("com.android.vending", "InAppBillingService"), store);
		}
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		// Idles so the service connection is delivered before the manager is used.
		ShadowLooper.idleMainLooper();
		return MabIAPManager.mIAPManager;
	}

	@After
	public void stop()
	{
		controller.pause().stop().destroy();
		assertNull(MabIAPManager.mIAPManager);
	}

	@Test
	public void theStoreAnswersAsForAUserWhoBoughtNothing()
	{
		MabIAPManager iap = start(true);

		// 0 is the billing API's OK code.
		assertEquals(0, iap.isBillingSupported());
		Bundle details = iap.getSkuDetails(new String[] {"gems_10", "gems_50"});
		assertEquals(0, iap.getResponseCodeFromBundle(details));
		assertEquals("[{\"productId\":\"gems_10\",\"type\":\"inapp\"}, {\"productId\":\"gems_50\",\"type\":\"inapp\"}]",
				details.getStringArrayList("DETAILS_LIST").toString());
		// No buy intent is set on the store, so getBuyIntent returns 1 and opens nothing.
		assertEquals(1, iap.getBuyIntent(3, "gems_10", "payload"));
		Bundle purchases = iap.getPurchases(null);
		assertEquals(0, iap.getResponseCodeFromBundle(purchases));
		assertTrue(purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
		// 8 is the billing API's item-not-owned code, as the token matches no purchase.
		assertEquals(8, iap.consumePurchase("token"));
		// No purchase screen was opened.
		assertNull(shadowOf(controller.get()).getLastIntentSenderRequest());
	}

	@Test
	public void aPurchaseResultReachesTheEngineOnTheNextFrame() throws InterruptedException
	{
		MabIAPManager iap = start(true);
		FKF2Activity activity = controller.get();
		// Gives the store a buy intent, so getBuyIntent can succeed and a purchase screen opens.
		store.setBuyIntent(PendingIntent.getActivity(activity, 0, new Intent("purchase"), PendingIntent.FLAG_IMMUTABLE));

		// 7 is the request code the purchase screen and the result must carry.
		assertEquals(0, iap.getBuyIntent(7, "gems_10", "payload"));
		// The render thread opens the store's purchase screen; the user backs out of it.
		ShadowActivity.IntentSenderRequest screen = null;
		// Polls up to 500 times with 10 ms pauses, about five seconds, because the screen is
		// opened from the render thread.
		for (int i = 0; i < 500 && screen == null; i++, Thread.sleep(10))
			screen = shadowOf(activity).getLastIntentSenderRequest();
		if (screen == null)
			fail("the purchase screen never opened");
		assertEquals(7, screen.requestCode);
		EngineLog engine = new EngineLog();
		// Results for another request or without data are not the purchase's.
		activity.onActivityResult(6, Activity.RESULT_CANCELED, new Intent());
		activity.onActivityResult(7, Activity.RESULT_CANCELED, null);
		activity.onActivityResult(7, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		// None of the three results reached the engine yet: two are not the purchase's and the
		// third waits for a frame.
		assertTrue(engine.lines().isEmpty());

		// The next frame.
		MabRenderer.OnDrawFrame.trigger();
		MabRenderer.OnDrawFrame.trigger();
		assertEquals("MabIAPManager.onPurchaseFinished(7, 1, Bundle[{RESPONSE_CODE=1}])", engine.await("MabIAPManager.onPurchaseFinished"));
		assertEquals(1, engine.matching("MabIAPManager.onPurchaseFinished").size());
	}

	@Test
	public void withoutABoundStoreEveryCallAnswersNothing()
	{
		// Robolectric connects the billing intent with a null binder.
		MabIAPManager iap = start(false);

		// With no binder every call fails: -1 for codes and null for bundles.
		assertEquals(-1, iap.isBillingSupported());
		assertNull(iap.getSkuDetails(new String[] {"gems_10"}));
		assertEquals(-1, iap.getBuyIntent(3, "gems_10", "payload"));
		assertNull(iap.getPurchases(null));
		assertEquals(-1, iap.consumePurchase("token"));
	}
}
