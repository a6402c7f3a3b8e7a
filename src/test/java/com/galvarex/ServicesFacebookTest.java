/*
 * Tests SIFFacebook, the engine's handle for sign-in, friends and dialogs, under Robolectric with
 * a scripted Session. Each launch sets the player and friends on Session before the activity is
 * built. The login screen is answered by delivering a result to the activity. Outcomes are read
 * from the native callback lines EngineLog catches and from the WebDialog shown.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.galvarex.fkf2.play.FKF2Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ServicesFacebookTest
{
	/**
	 * LOGIN is a whole callback line; DIALOG is a prefix that the tests complete with true) or
	 * false).
	 */
	private static final String LOGIN = "SIFFacebook.nativeOnFacebookLogIn()";
	private static final String DIALOG = "SIFFacebook.nativeOnFacebookDialogComplete(";

	private ActivityController<FKF2Activity> controller;
	private FKF2Activity activity;
	private SIFFacebook facebook;

	@Before
	public void launch()
	{
		// The session is cleared and the player scripted before the activity is built, because the
		// launcher's SIFFacebook makes the active session.
		Session.setActiveSession(null);
		Map<String, String> friends = new LinkedHashMap<String, String>();
		friends.put("1002", "Bea");
		friends.put("1003", "Cal");
		Session.setPlayer("1001", "Ann", "token-ann", friends);
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		activity = controller.get();
		// The engine's handle: the state is the active session, which the launcher's SIFFacebook
		// made. Only the launcher's binding carries the login screen's result to it.
		facebook = new SIFFacebook(activity, null);
	}

	@After
	public void close()
	{
		controller.pause().stop().destroy();
	}

	/** The user answers the login screen that Authenticate(true) started. */
	private void answerLogin(int resultCode)
	{
		// Idling lets the queued login start reach the activity; the result then goes back with
		// that same intent.
		ShadowLooper.idleMainLooper();
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Session.LOGIN_REQUEST_CODE, login.requestCode);
		shadowOf(activity).receiveResult(login.intent, resultCode, null);
	}

	private void signIn(EngineLog engine)
	{
		// Waiting for the LOGIN line means later calls see an open session.
		facebook.Authenticate(true);
		answerLogin(Activity.RESULT_OK);
		engine.await(LOGIN);
	}

	private WebDialog shownDialog()
	{
		// Idling runs the posted show before the latest dialog is read and cast to WebDialog.
		ShadowLooper.idleMainLooper();
		WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void signInOnTheLoginScreenThenLogOut()
	{
		EngineLog engine = new EngineLog();
		signIn(engine);
		assertTrue(facebook.IsAuthenticated());
		assertEquals("token-ann", facebook.GetAuthenticationToken());

		// After Logout, Authenticate(false) neither opens the login screen nor signs the player
		// back in, so LOGIN is seen only once.
		facebook.Logout();
		assertFalse(facebook.IsAuthenticated());
		assertNull(facebook.GetAuthenticationToken());
		facebook.Authenticate(false);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertFalse(facebook.IsAuthenticated());
		assertEquals(1, engine.matching(LOGIN).size());
	}

	@Test
	public void friendsAndSelfReachTheEngine()
	{
		EngineLog engine = new EngineLog();
		signIn(engine);
		facebook.GetFriendsList();
		// The friends arrive as two parallel arrays of ids and names, in the LinkedHashMap's
		// insertion order.
		assertEquals("SIFFacebook.nativeOnFacebookFriendsListRecieved([\"1002\", \"1003\"], [\"Bea\", \"Cal\"])",
				engine.await("SIFFacebook.nativeOnFacebookFriendsListRecieved("));
		facebook.GetUserDetail();
		assertEquals("SIFFacebook.nativeOnFacebookUserDetailRecieved(\"1001\", \"token-ann\")",
				engine.await("SIFFacebook.nativeOnFacebookUserDetailRecieved("));
	}

	@Test
	public void aFailedFriendsRequestReachesTheEngineAsNoFriends()
	{
		EngineLog engine = new EngineLog();
		// With no sign-in the friends request fails, and the engine still gets a callback with two
		// empty arrays.
		facebook.GetFriendsList();
		assertEquals("SIFFacebook.nativeOnFacebookFriendsListRecieved([], [])",
				engine.await("SIFFacebook.nativeOnFacebookFriendsListRecieved("));
	}

	@Test
	public void dialogsGetTheEnginesValuesAndReportSendOrCancel()
	{
		EngineLog engine = new EngineLog();
		signIn(engine);

		// SendPlayAppRequest passes "to" along with title and message; SendPlayAppRequests below
		// leaves "to" out.
		facebook.SendPlayAppRequest("1002", "Play", "Join me");
		WebDialog dialog = shownDialog();
		Bundle shown = dialog.getParameters();
		assertEquals("apprequests", dialog.getAction());
		assertEquals("1002", shown.getString("to"));
		assertEquals("Play", shown.getString("title"));
		assertEquals("Join me", shown.getString("message"));
		dialog.send();
		// The count passed to await grows with each dialog, because every completion so far
		// matches the DIALOG prefix.
		assertEquals(DIALOG + "true)", engine.await(DIALOG, 1));

		facebook.SendPlayAppRequests("Play", "Join us");
		dialog = shownDialog();
		assertFalse(dialog.getParameters().containsKey("to"));
		assertEquals("Join us", dialog.getParameters().getString("message"));
		dialog.cancel();
		assertEquals(DIALOG + "false)", engine.await(DIALOG, 2));

		facebook.PostToFeed("http://img/cup.png", "Caption", "http://game/link", "Cup won", "I won the cup");
		dialog = shownDialog();
		shown = dialog.getParameters();
		assertEquals("feed", dialog.getAction());
		assertEquals("http://game/link", shown.getString("link"));
		assertEquals("http://img/cup.png", shown.getString("picture"));
		assertEquals("Caption", shown.getString("caption"));
		assertEquals("Cup won", shown.getString("name"));
		assertEquals("I won the cup", shown.getString("description"));
		dialog.send();
		assertEquals(DIALOG + "true)", engine.await(DIALOG, 3));
	}

	@Test
	public void aCachedTokenSignsInWithoutTheLoginScreen()
	{
		EngineLog engine = new EngineLog();
		signIn(engine);
		// With a session already open, Authenticate(false) reports LOGIN again and shows no login
		// screen.
		facebook.Authenticate(false);
		engine.await(LOGIN, 2);

		// A later launch with no session in memory: the launcher opens the cached one.
		controller.pause().stop().destroy();
		Session.setActiveSession(null);
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		activity = controller.get();
		engine.await(LOGIN, 3);
		assertTrue(facebook.IsAuthenticated());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void aCancelledLoginLeavesThePlayerSignedOut()
	{
		EngineLog engine = new EngineLog();
		facebook.Authenticate(true);
		answerLogin(Activity.RESULT_CANCELED);
		// Cancelling the login closes the session as CLOSED_LOGIN_FAILED.
		assertEquals(SessionState.CLOSED_LOGIN_FAILED, Session.getActiveSession().getState());
		facebook.GetUserDetail();
		ShadowLooper.idleMainLooper();
		assertFalse(facebook.IsAuthenticated());
		assertNull(facebook.GetAuthenticationToken());

		// A dialog without an open session answers not sent; the render thread runs in order, so
		// nothing else was reported before it.
		facebook.SendPlayAppRequests("Play", "Join us");
		shownDialog().send();
		assertEquals(DIALOG + "false)", engine.await(DIALOG));
		// Neither a login nor user details were reported after the cancel.
		assertEquals(0, engine.matching(LOGIN).size());
		assertEquals(0, engine.matching("SIFFacebook.nativeOnFacebookUserDetailRecieved").size());
	}
}
