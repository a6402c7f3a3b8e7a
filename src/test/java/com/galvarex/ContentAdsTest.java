/*
 * Checks the Chartboost, Applifier and Tapjoy providers against the reports the engine gets, with
 * each provider called straight from the test thread. The activity is created and resumed before
 * each test and destroyed after it, and the main looper is idled wherever a provider hands its
 * work to the UI thread.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.applifier.impact.android.ApplifierImpact;
import com.chartboost.sdk.Chartboost;
import com.galvarex.fkf2.play.FKF2Activity;
import com.tapjoy.f;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContentAdsTest
{
	private ActivityController<FKF2Activity> controller;
	private EngineLog engine;

	@Before
	public void start()
	{
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		engine = new EngineLog();
	}

	@After
	public void stop()
	{
		controller.pause().stop().destroy();
	}

	@Test
	public void chartboostCachesShowsAndIsClickedOrClosedByBack()
	{
		String cb = "SIFChartboostInterstitialProvider.nativeInterstitial";
		// Only the level location fills, so caching at menu fails.
		Chartboost.setFill("level", true);
		SIFChartboostInterstitialProvider provider = new SIFChartboostInterstitialProvider(8);
		provider.Initialise("app", "signature");
		provider.StartSession();
		provider.Cache("menu");
		engine.await(cb + "Failed(8)");
		provider.Cache("level");
		engine.await(cb + "Cached(8)");
		assertTrue(provider.IsReady("level"));
		// The cached ad shows once; caching again is needed before the next Show.
		assertTrue(provider.Show("level"));
		engine.await(cb + "Shown(8)");
		Chartboost.sharedChartboost().click();
		engine.await(cb + "Clicked(8)");

		provider.Cache("level");
		engine.await(cb + "Cached(8)", 2);
		provider.Show("level");
		engine.await(cb + "Shown(8)", 2);
		// With an ad on screen, back closes the ad and goes no further.
		controller.get().onBackPressed();
		engine.await(cb + "Closed(8)");
		assertNull(Chartboost.sharedChartboost().showing());
		// Only the second back press, with no ad on screen, reaches the game.
		controller.get().onBackPressed();
		engine.await("MabRenderer.nativeOnBackButtonPressed()");
		// The game gets exactly one back press, the one made with no ad showing.
		assertEquals(1, engine.matching("MabRenderer.nativeOnBackButtonPressed()").size());
		// The second ad was used up by being shown, so Show reports false.
		assertFalse(provider.Show("level"));
		provider.Destroy();
	}

	@Test
	public void applifierReportsOnlyVideosWatchedToTheEnd()
	{
		String impact = "SIFApplifierManager.nativeApplifierImpact";
		ApplifierImpact.setCampaigns("coins");
		SIFApplifierManager manager = new SIFApplifierManager(9);
		manager.Initialise("game", true);
		// Initialise hands its work to the UI thread, so the looper is idled before availability
		// is asked.
		ShadowLooper.idleMainLooper();
		assertTrue(manager.IsCampaignAvailable());
		manager.ShowImpact();
		engine.await(impact + "Opened(9)");
		ApplifierImpact.a.videoEnded(true);
		ApplifierImpact.a.close();
		engine.await(impact + "Closed(9)");
		manager.ShowImpact();
		engine.await(impact + "Opened(9)", 2);
		ApplifierImpact.a.videoEnded(false);
		ApplifierImpact.a.close();
		engine.await(impact + "Closed(9)", 2);
		// Only the first video, which ended complete, reports a completion, with its campaign
		// name; both closes are still reported.
		assertEquals("[" + impact + "VideoCompleted(9, \"coins\")]", engine.matching(impact + "VideoCompleted").toString());
		manager.Destroy();

		ApplifierImpact.setCampaigns(null);
		manager = new SIFApplifierManager(11);
		manager.Initialise("game", false);
		ShadowLooper.idleMainLooper();
		// With no campaigns set, no campaign is available.
		assertFalse(manager.IsCampaignAvailable());
		manager.Destroy();
	}

	@Test
	public void tapjoyPointsEarnedInTheWallReachTheEngineOnCloseAndAreSpent()
	{
		f.setAccount("gems", 0);
		SIFTapJoyOfferwall wall = new SIFTapJoyOfferwall(10);
		wall.Initialise("app", "secret");
		wall.ShowOfferwall();
		// ShowOfferwall posts the wall's opening to the UI thread, so the looper must be idled
		// before the check.
		ShadowLooper.idleMainLooper();
		assertTrue(f.wallOpen());
		f.earn(25);
		f.close();
		engine.await("SIFTapJoyOfferwall.nativeOfferwallClosed(10)");
		// The 25 points earned while the wall was open reach the engine on close, after the closed
		// report.
		engine.await("SIFTapJoyOfferwall.nativeTapPointsEarned(10, 25)");
		ShadowLooper.idleMainLooper();
		// The balance is back at 0 after the idle, so the earned points were spent.
		assertEquals(0, f.balance());
		wall.Destroy();
		assertNull(f.a());
	}
}
