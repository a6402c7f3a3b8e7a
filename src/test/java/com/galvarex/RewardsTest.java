/*
 * Drives the rewards provider end to end under Robolectric against a local RewardServer. Each test
 * launches the activity, builds a provider with engine handle 42 and waits for its first session
 * start. It then earns moments, shows the queued notifications, taps them open and follows links
 * that the served page carries. Results are read from three places: the requests and events the
 * server recorded, the native callback lines EngineLog caught, and the views and dialogs that
 * Robolectric's shadows hold. The helpers at the end poll with waitFor because the network calls
 * finish on other threads.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galvarex.fkf2.play.FKF2Activity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import rewards.sdk.core.RewardFragment;
import stubs.rewards.RewardServer;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest
{
	/**
	 * Created in start and stopped last in stop; tests read back what it received through bodies,
	 * authorization, events and eventNames.
	 */
	private RewardServer server;
	private ActivityController<FKF2Activity> controller;
	/**
	 * Built with 42 through its long constructor, which is why every expected native callback line
	 * carries 42 as its first argument.
	 */
	private SIFKiipInterstitialProvider provider;
	/**
	 * Set by open to the URL the web view last loaded; link and the failed-page test read it, so
	 * open must have run first.
	 */
	private String pageUrl;

	@Before
	public void start() throws Exception
	{
		// Order matters: the server URL goes into the package metadata and the static fragment is
		// cleared before setup builds the activity, so the client already points at this server
		// when the activity starts.
		server = new RewardServer(0);
		// The run's setting that points the client at the stand-in server.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.galvarex.fkf2.play")
			.applicationInfo.metaData.putString("rewards_server", server.url());
		// A new process: no fragment from an earlier activity.
		SIFKiipInterstitialProvider.kiipFragment = null;
		// setup runs the activity through create, start and resume.
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		// The long constructor is reached reflectively and made accessible.
		Constructor<SIFKiipInterstitialProvider> engineNew = SIFKiipInterstitialProvider.class.getDeclaredConstructor(long.class);
		engineNew.setAccessible(true);
		provider = engineNew.newInstance(42L);
		// Waiting for exactly one /session/start body gives each test a known request count, which
		// later checks build on, such as two starts after a restart.
		provider.Initialise("key", "secret");
		waitFor(() -> server.bodies("/session/start").size() == 1);
	}

	@After
	public void stop()
	{
		// Provider first, then the activity lifecycle, then the server, so requests sent while
		// pausing and stopping can still reach the server.
		provider.Destroy();
		controller.pause().stop().destroy();
		server.stop();
	}

	@Test
	public void startAddsTheFragmentOnceAndSessionsFollowTheActivity() throws Exception
	{
		// Idling the main looper runs the pending fragment transaction, so findFragmentByTag can
		// see the fragment.
		ShadowLooper.idleMainLooper();
		assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("kiip_fragment_tag") instanceof RewardFragment);
		// The static kiipFragment must be the very object the manager holds, which is why start
		// clears it before the activity is built.
		assertEquals(SIFKiipInterstitialProvider.kiipFragment, controller.get().getSupportFragmentManager().findFragmentByTag("kiip_fragment_tag"));
		assertEquals("Basic a2V5OnNlY3JldA==", server.authorization("/session/start"));
		assertEquals("com.galvarex.fkf2.play", server.bodies("/session/start").get(0).getString("package"));

		// Leaving the foreground ends the session and coming back starts another: the counts go to
		// one end and then two starts.
		controller.pause().stop();
		waitFor(() -> server.bodies("/session/end").size() == 1);
		controller.restart().resume();
		waitFor(() -> server.bodies("/session/start").size() == 2);
	}

	@Test
	public void momentQueuesTheRewardAndShowRewardShowsTheNotification() throws Exception
	{
		EngineLog engine = new EngineLog();
		// The 4x4 PNG from png is the image the notification's first ImageView must show, checked
		// below by a bitmap width of 4.
		server.image(png());
		server.earns("level_up", new RewardServer.Reward("Level up!", "You earned coins", "coins", 5, null));
		// HasReward stays false until the moment's response arrives on another thread, hence the
		// waitFor rather than a direct assert.
		assertFalse(provider.HasReward());
		provider.AddMoment("level_up", 10);
		waitFor(() -> provider.HasReward());
		assertEquals(10, server.bodies("/moment").get(0).getInt("value"));

		// ShowReward uses up the queued reward: it returns true, the engine is told
		// nativeKiipPresented for handle 42, and HasReward turns false.
		assertTrue(provider.ShowReward());
		engine.await("SIFKiipInterstitialProvider.nativeKiipPresented(42)");
		View notification = notification();
		// The notification's TextViews come in tree order, so index 0 is the title and index 1 is
		// the message.
		assertEquals("Level up!", text(notification, 0));
		assertEquals("You earned coins", text(notification, 1));
		List<View> images = new ArrayList<View>();
		collect(notification, android.widget.ImageView.class, images);
		assertEquals(4, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) images.get(0)).getDrawable()).getBitmap().getWidth());
		assertFalse(provider.HasReward());
		// Only the preload event is reported, because the notification was never tapped.
		waitFor(() -> server.eventNames().equals(List.of("notification_preload")));
	}

	@Test
	public void tapOpensThePageAClaimAwardsTheContentAndTheNextDialogShows() throws Exception
	{
		EngineLog engine = new EngineLog();
		// Two rewards are queued but only the first notification is up; the second one appears
		// once the first modal is dismissed.
		queue(new RewardServer.Reward("First", "one", "coins", 5, null), new RewardServer.Reward("Second", "two", "gems", 1, null));
		WebView page = ready(open());
		WebViewClient client = page.getWebViewClient();
		String shown = shadowOf(page).getLastLoadedUrl();
		// Once ready, the page is told to show through a javascript URL that sets the location
		// hash with the session and moment config values; the URL is passed as the assert message
		// so a failure prints it.
		assertTrue(shown, shown.startsWith("javascript:window.location.hash=\"#show&") && shown.contains("config=session-1") && shown.contains("moment_config=moment-m"));

		// Calling the client directly acts as the page following its claim link; link reads that
		// address from the served HTML.
		client.shouldOverrideUrlLoading(page, link(page, "claim"));
		engine.await("SIFKiipInterstitialProvider.nativeKiipContentAwarded(42, \"coins\", 5)");
		engine.await("SIFKiipInterstitialProvider.nativeKiipDismissed(42)");
		// After the claim, the coins reward is awarded, the modal is dismissed, and the second
		// reward's notification is the one now up.
		assertEquals("Second", text(notification(), 0));
		waitFor(() -> server.eventNames().contains("modal_dismiss"));
		assertEquals(List.of("notification_click", "modal_load", "modal_dismiss"), server.eventNames());
	}

	@Test
	public void swarmLinkStartsASwarmAndTheSwarmMomentShows() throws Exception
	{
		EngineLog engine = new EngineLog();
		// The last Reward argument, "boss", is the swarm id that the swarm link starts; the swarm
		// moment below is earned under it.
		queue(new RewardServer.Reward("Swarm", "join in", "coins", 5, "boss"));
		WebView page = ready(open());
		page.getWebViewClient().shouldOverrideUrlLoading(page, link(page, "swarm"));
		engine.await("SIFKiipInterstitialProvider.nativeKiipSwarmStarted(42, \"boss\")");
		engine.await("SIFKiipInterstitialProvider.nativeKiipDismissed(42)");

		server.earns("boss", new RewardServer.Reward("Boss down", "swarm reward", "gems", 2, null));
		assertFalse(provider.HasSwarm());
		provider.AddSwarmMoment(7);
		waitFor(() -> provider.HasSwarm());
		// The swarm moment is the second /moment request, after the one queue sent, and it carries
		// the value 7.
		assertEquals(7, server.bodies("/moment").get(1).getInt("value"));
		assertTrue(provider.ShowSwarm());
		// The count of 2 covers both presentations in this test: the first notification from queue
		// and the swarm one.
		engine.await("SIFKiipInterstitialProvider.nativeKiipPresented(42)", 2);
		assertEquals("Boss down", text(notification(), 0));
		assertFalse(provider.HasSwarm());
	}

	@Test
	public void shareLinkOpensTheChooser() throws Exception
	{
		// The '%' and '+' in the subject and text show that the share link keeps these characters
		// as the page sent them.
		queue(new RewardServer.Reward("50% off", "1+1 coins", "coins", 5, null));
		WebView page = ready(open());
		page.getWebViewClient().shouldOverrideUrlLoading(page, link(page, "share"));
		// Robolectric records the started activity instead of launching it; the chooser carries
		// the send intent as EXTRA_INTENT.
		Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("50% off", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("1+1 coins", send.getStringExtra(Intent.EXTRA_TEXT));
		// A value the page encoded only once keeps its bare '%'.
		page.getWebViewClient().shouldOverrideUrlLoading(page, "kiip://share?subject=100%25&text=x");
		// 100%25 is the percent-encoding of 100%, so exactly one round of decoding is expected.
		send = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("100%", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void untappedNotificationAndFailedPagesGoAwayAndAreReported() throws Exception
	{
		EngineLog engine = new EngineLog();
		// Three rewards give three notifications in turn, and each of the three steps below ends
		// one of them.
		queue(new RewardServer.Reward("A", "a", "coins", 5, null), new RewardServer.Reward("B", "b", "coins", 5, null),
				new RewardServer.Reward("C", "c", "coins", 5, null));
		// The server drops the next /events report, so the first dismiss report has to be sent
		// again later.
		server.drop("/events", 1);
		// Six seconds pass without a tap, so the first notification goes away on its own.
		ShadowLooper.idleMainLooper(6000, java.util.concurrent.TimeUnit.MILLISECONDS);
		engine.await("SIFKiipInterstitialProvider.nativeKiipDismissed(42)");

		WebView page = open();
		// A load error on the second modal dismisses it; the code, message and URL are checked in
		// the modal_webview_error event at the end.
		page.getWebViewClient().onReceivedError(page, -2, "host lookup", "http://x/");
		engine.await("SIFKiipInterstitialProvider.nativeKiipDismissed(42)", 2);

		page = open();
		page.getWebViewClient().onPageFinished(page, pageUrl);
		ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
		engine.await("SIFKiipInterstitialProvider.nativeKiipDismissed(42)", 3);
		assertTrue(notifications().isEmpty());

		// The first report was dropped: its notification_dismiss went out again with a later one.
		waitFor(() -> server.eventNames().contains("modal_error"));
		// Sorted because the resent report arrives together with a later batch, so arrival order
		// is not fixed.
		List<String> names = new ArrayList<String>(server.eventNames());
		java.util.Collections.sort(names);
		assertEquals(List.of("modal_error", "modal_webview_error", "notification_click", "notification_click", "notification_dismiss"), names);
		for (org.json.JSONObject event : server.events())
			if (event.getString("name").equals("modal_webview_error"))
				assertEquals("-2 host lookup http://x/", event.getString("code") + " " + event.getString("message") + " " + event.getString("description"));
	}

	@Test
	public void loadingDialogCancelsOnASecondTapWithinThreeSeconds() throws Exception
	{
		EngineLog engine = new EngineLog();
		queue(new RewardServer.Reward("A", "a", "coins", 5, null));
		open();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The hint is found by its exact text, so changing the dialog's wording breaks this
		// lookup.
		TextView hint = (TextView) find(loading.getWindow().getDecorView(), "Tap again to cancel");
		tap(loading);
		assertEquals(View.VISIBLE, hint.getVisibility());
		// Three seconds pass, so the first tap's window has ended: the next tap only shows the
		// hint again, and the tap after it falls within the new window and cancels.
		ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
		tap(loading);
		assertTrue(loading.isShowing());
		tap(loading);
		engine.await("SIFKiipInterstitialProvider.nativeKiipDismissed(42)");
		assertFalse(loading.isShowing());
		waitFor(() -> server.eventNames().contains("modal_cancel"));
	}

	@Test
	public void pauseTakesTheHeadDownAndResumeShowsItAgainBeforeTheNext() throws Exception
	{
		EngineLog engine = new EngineLog();
		queue(new RewardServer.Reward("First", "one", "coins", 5, null), new RewardServer.Reward("Second", "two", "gems", 1, null));
		// Pausing takes the shown notification out of the window; resuming puts the same first one
		// back instead of moving on to the second.
		controller.pause();
		assertTrue(notifications().isEmpty());
		controller.resume();
		assertEquals("First", text(notification(), 0));
		// Six seconds without a tap dismiss First, and then Second is shown.
		ShadowLooper.idleMainLooper(6000, java.util.concurrent.TimeUnit.MILLISECONDS);
		engine.await("SIFKiipInterstitialProvider.nativeKiipDismissed(42)");
		assertEquals("Second", text(notification(), 0));
	}

	@Test
	public void eofRetriesStopAtTheThirdAttempt() throws Exception
	{
		// The callbacks are built directly with an attempt number. An EOF at attempt 1 sends the
		// session start again, while an EOF at attempt 2 sends nothing more, as the final counts
		// show: two starts, no end, and one moment.
		new KiipStartSessionCallback(provider, 1).onFailed(new java.io.EOFException());
		waitFor(() -> server.bodies("/session/start").size() == 2);
		new KiipStartSessionCallback(provider, 2).onFailed(new java.io.EOFException());
		new KiipEndSessionCallback(provider, 2).onFailed(new java.io.EOFException());
		new KiipMomentCallback(new KiipMomentRequestRunnable(provider, "m", 1, 2)).onFailed(new java.io.EOFException());
		// Waiting for this fresh moment's request gives the earlier failures time to send any
		// retry before the counts are checked.
		provider.AddMoment("m", 1);
		waitFor(() -> server.bodies("/moment").size() == 1);
		assertEquals(2, server.bodies("/session/start").size());
		assertEquals(0, server.bodies("/session/end").size());
	}

	@Test
	public void destroyedProviderTellsTheEngineNothingMore() throws Exception
	{
		EngineLog engine = new EngineLog();
		queue(new RewardServer.Reward("A", "a", "coins", 5, null));
		// After Destroy, the notification timing out reaches the engine as no dismiss, ShowReward
		// returns false, and a second Destroy does not throw.
		provider.Destroy();
		ShadowLooper.idleMainLooper(6000, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertFalse(provider.ShowReward());
		provider.Destroy();
		assertEquals(List.of(), engine.matching("SIFKiipInterstitialProvider.nativeKiipDismissed"));
	}

	// Earns each reward with one moment and shows them; the first one's notification is up.
	private void queue(RewardServer.Reward... rewards) throws Exception
	{
		for (RewardServer.Reward reward : rewards)
		{
			server.earns("m", reward);
			// The count is taken before AddMoment, so the wait sees this reward added even when
			// earlier ones are already in poptartList.
			int queued = provider.poptartList.size();
			provider.AddMoment("m", 1);
			waitFor(() -> provider.poptartList.size() == queued + 1);
		}
		// Every reward is shown, yet only one notification may be visible; the others wait behind
		// it.
		for (RewardServer.Reward reward : rewards)
			assertTrue(provider.ShowReward());
		waitFor(() -> notifications().size() == 1);
	}

	// Taps the notification and returns the modal's web view, with the page requested.
	private WebView open() throws Exception
	{
		// The tap first brings up a LoadingDialog; the web dialog that holds the WebView is
		// reached through it by webDialog.
		tap(notification());
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("LoadingDialog"));
		// A null text makes find return the first WebView in the web dialog's window.
		WebView page = (WebView) find(webDialog().getWindow().getDecorView(), null);
		pageUrl = shadowOf(page).getLastLoadedUrl();
		return page;
	}

	// The page reports kiip://ready: the web dialog replaces the loading dialog.
	private WebView ready(WebView page) throws Exception
	{
		Dialog web = webDialog();
		// The ready link makes the web dialog take the loading dialog's place; idling the looper
		// lets that swap run before the check.
		page.getWebViewClient().shouldOverrideUrlLoading(page, "kiip://ready");
		ShadowLooper.idleMainLooper();
		assertTrue(web.isShowing());
		return page;
	}

	private Dialog webDialog() throws Exception
	{
		// The web dialog is not the latest dialog. It is held in the private "dialog" field of the
		// loading dialog's cancel listener, so renaming that field breaks this helper.
		Object host = shadowOf(ShadowDialog.getLatestDialog()).getOnCancelListener();
		Field dialog = host.getClass().getDeclaredField("dialog");
		dialog.setAccessible(true);
		return (Dialog) dialog.get(host);
	}

	// The page the web view was told to load, fetched from the server: the address of a link.
	private String link(WebView page, String id) throws Exception
	{
		// The page is fetched again from pageUrl as UTF-8. The regex needs the id attribute
		// directly followed by href, both in double quotes.
		String html = new String(new java.net.URL(pageUrl).openStream().readAllBytes(), "UTF-8");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("id=\"" + id + "\" href=\"([^\"]*)\"").matcher(html);
		assertTrue(html, m.find());
		// Ampersands in HTML attributes are written as &amp;; undoing only that entity restores
		// the link's query separators.
		return m.group(1).replace("&amp;", "&");
	}

	private static byte[] png() throws Exception
	{
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		// ImageIO encodes a blank 4x4 RGB image as PNG; its width of 4 is what the notification
		// test checks.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private List<View> notifications()
	{
		List<View> found = new ArrayList<View>();
		// Notifications are views added straight to the window manager, picked out by the simple
		// class name TouchCatcherLayout.
		for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(controller.get().getWindowManager())).getViews())
			if (view.getClass().getSimpleName().equals("TouchCatcherLayout"))
				found.add(view);
		return found;
	}

	private View notification()
	{
		List<View> found = notifications();
		// Fails unless exactly one notification is up.
		assertEquals(1, found.size());
		return found.get(0);
	}

	private static String text(View notification, int line)
	{
		List<View> texts = new ArrayList<View>();
		collect(notification, TextView.class, texts);
		return ((TextView) texts.get(line)).getText().toString();
	}

	// A TextView with the text, or with a null text the first WebView.
	private static View find(View root, String text)
	{
		List<View> views = new ArrayList<View>();
		// With a null text the first WebView found is returned. fail throws, so the final return
		// null is never reached.
		collect(root, text == null ? WebView.class : TextView.class, views);
		for (View view : views)
			if (text == null || text.equals(((TextView) view).getText().toString()))
				return view;
		fail("no view " + text);
		return null;
	}

	private static void collect(View view, Class<?> type, List<View> found)
	{
		// Pre-order: the view comes before its children, so the list follows tree order, which
		// text's indexes rely on.
		if (type.isInstance(view))
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), type, found);
	}

	private static void tap(View view)
	{
		// A down then an up at (1,1) make a tap; idling the main looper afterwards runs whatever
		// the click posted.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper();
	}

	private static void tap(Dialog dialog)
	{
		// Dispatched through the Dialog so its own touch handling, such as the loading dialog's
		// cancel taps, sees the events.
		dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception
	{
		// Up to 500 polls 10 ms apart, about five seconds. The main looper is idled before each
		// check so that work posted from background threads runs first.
		for (int i = 0; i < 500; i++)
		{
			ShadowLooper.idleMainLooper();
			if (condition.call())
				return;
			Thread.sleep(10);
		}
		fail("condition never met");
	}
}
