package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galvarex.fkf2.play.FKF2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UiDialogTest
{
	private ActivityController<FKF2Activity> controller;

	@Before
	public void start()
	{
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		// What the launcher does in onCreate.
		SIFAlertView.getInstance();
	}

	@After
	public void stop()
	{
		SIFAlertView.CleanUp();
		controller.pause().stop().destroy();
	}

	/** The dialog the last request showed, once the request handler has run. */
	private static AlertDialog shown()
	{
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void tap(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void alertYesAnswersTheEngineWithTheAffirmativeMessage()
	{
		EngineLog engine = new EngineLog();
		SIFAlertView.Alert("Quit?", "Progress is saved.", "quit");
		AlertDialog dialog = shown();
		assertEquals("Quit?", shadowOf(dialog).getTitle());
		assertEquals("Progress is saved.", shadowOf(dialog).getMessage());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		tap(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("SIFAlertView.nativeAlertViewResponse(0, \"quit\")", engine.await("SIFAlertView.nativeAlertViewResponse"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void requestsShowInTurnAndTheLaterOneAnswers()
	{
		EngineLog engine = new EngineLog();
		SIFAlertView.OK("First", "one", "ok");
		SIFAlertView.TwoButtonAlert("Second", "two", "Buy", "Later", "buy");
		AlertDialog second = shown();
		assertEquals("Second", shadowOf(second).getTitle());
		assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
		assertFalse(ShadowAlertDialog.getShownDialogs().get(0).isShowing());
		assertEquals("Later", second.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		tap(second, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("SIFAlertView.nativeAlertViewResponse(1, null)", engine.await("SIFAlertView.nativeAlertViewResponse"));

		SIFAlertView.OK("Third", "three", "ok");
		tap(shown(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("SIFAlertView.nativeAlertViewResponse(0, \"ok\")", engine.await("SIFAlertView.nativeAlertViewResponse", 2));
	}

	@Test
	public void assertAlertButtonsAnswerBreakContinueIgnore()
	{
		EngineLog engine = new EngineLog();
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };
		for (int i = 0; i < 3; i++)
		{
			SIFAlertView.AssertAlert("x != 0");
			AlertDialog dialog = shown();
			assertEquals("Assert", shadowOf(dialog).getTitle());
			tap(dialog, buttons[i]);
			assertEquals("SIFAlertView.nativeAssertAlertViewResponse(" + i + ")", engine.await("SIFAlertView.nativeAssertAlertViewResponse", i + 1));
		}
	}

	@Test
	public void messageHasNoButtonsAndDismissAndCleanUpCloseIt()
	{
		SIFAlertView.MessageAlert("Connecting", "Please wait");
		AlertDialog dialog = shown();
		assertEquals("Please wait", shadowOf(dialog).getMessage());
		assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		SIFAlertView.Dismiss();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());

		SIFAlertView.MessageAlert("Connecting", "again");
		dialog = shown();
		SIFAlertView.CleanUp();
		assertFalse(dialog.isShowing());
		// Without an instance, requests show nothing until getInstance is called again.
		SIFAlertView.OK("Ignored", "", "ok");
		assertEquals(dialog, shown());
	}

	@Test
	public void mabAlertViewDisplayClosesOnTapDisplayAlwaysStays()
	{
		EngineLog engine = new EngineLog();
		MabAlertView view = new MabAlertView(7);
		assertFalse(view.Visible());
		view.Display("Saved", "Your game was saved.", "OK");
		AlertDialog dialog = shown();
		assertEquals("Saved", shadowOf(dialog).getTitle());
		assertEquals("Your game was saved.", shadowOf(dialog).getMessage());
		assertTrue(view.Visible());
		tap(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("MabAlertView.AlertResponse(7, 0)", engine.await("MabAlertView.AlertResponse"));
		assertFalse(view.Visible());

		view.DisplayAlways("Update", "A new version is needed.", "Update");
		dialog = shown();
		tap(dialog, DialogInterface.BUTTON_POSITIVE);
		tap(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("MabAlertView.AlertResponse(7, 0)", engine.await("MabAlertView.AlertResponse", 3));
		assertTrue(view.Visible());
	}

	@Test
	public void mabAssertViewShowsTitleAndMessageAndAnswersEachButton()
	{
		EngineLog engine = new EngineLog();
		MabAssertView view = new MabAssertView(9);
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };
		for (int i = 0; i < 3; i++)
		{
			view.Assert("index < size", "Array.h:42");
			AlertDialog dialog = shown();
			assertEquals("Assert Failed: Array.h:42", shadowOf(dialog).getTitle());
			assertEquals("index < size", shadowOf(dialog).getMessage());
			tap(dialog, buttons[i]);
			assertEquals("MabAssertView.AssertResponse(9, " + i + ")", engine.await("MabAssertView.AssertResponse", i + 1));
		}
	}
}
