/*
 * Exercises the game's alert and assert dialogs and its editable text field under Robolectric,
 * checking what each one shows and which engine callbacks each button or key produces. Each test
 * launches FKF2Activity in start, and stop clears SIFAlertView's static state before tearing the
 * activity down. Dialog requests reach the UI through the main looper, so shown() idles it before
 * reading the latest dialog, and tap() idles again so click handlers run before the test awaits
 * the engine line. EngineLog.await returns the matching engine call as a string, or the nth such
 * call when given a count.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.galvarex.fkf2.play.FKF2Activity;

import java.util.concurrent.TimeUnit;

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
	/**
	 * Index i in the loops is also the response code expected: positive answers 0, neutral 1,
	 * negative 2.
	 */
	private static final int[] BUTTONS = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };
	private ActivityController<FKF2Activity> controller;

	@Before
	public void start()
	{
		controller = Robolectric.buildActivity(FKF2Activity.class).setup();
	}

	@After
	public void stop()
	{
		// Runs before the activity is destroyed so no dialog or SIFAlertView instance from this
		// test carries into the next launch.
		SIFAlertView.CleanUp();
		controller.pause().stop().destroy();
	}

	/** The dialog the last request showed, once the request handler has run. */
	private static AlertDialog shown()
	{
		// Without idling, getLatestAlertDialog would still return the previous dialog, or null,
		// because the request has not been handled yet.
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
		SIFAlertView.Alert("Quit?", "Sure?", "quit");
		AlertDialog dialog = shown();
		assertEquals("Quit?", shadowOf(dialog).getTitle());
		assertEquals("Sure?", shadowOf(dialog).getMessage());
		tap(dialog, DialogInterface.BUTTON_POSITIVE);
		// The positive button answers 0, and the tag passed to Alert comes back quoted as the
		// second argument.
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
		// Both requests produced a dialog, but showing the second one hid the first, so only one
		// is on screen.
		assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
		assertFalse(ShadowAlertDialog.getShownDialogs().get(0).isShowing());
		tap(second, DialogInterface.BUTTON_NEGATIVE);
		// The negative button of a two-button alert answers 1, and the response carries null
		// rather than the "buy" tag.
		assertEquals("SIFAlertView.nativeAlertViewResponse(1, null)", engine.await("SIFAlertView.nativeAlertViewResponse"));
	}

	@Test
	public void assertAlertButtonsAnswerBreakContinueIgnore()
	{
		EngineLog engine = new EngineLog();
		for (int i = 0; i < 3; i++)
		{
			SIFAlertView.AssertAlert("x != 0");
			AlertDialog dialog = shown();
			assertEquals("Assert", shadowOf(dialog).getTitle());
			tap(dialog, BUTTONS[i]);
			// Awaiting the (i+1)th response makes each pass check its own answer, not the one left
			// by the previous pass.
			assertEquals("SIFAlertView.nativeAssertAlertViewResponse(" + i + ")", engine.await("SIFAlertView.nativeAssertAlertViewResponse", i + 1));
		}
	}

	@Test
	public void messageHasNoButtonsAndDismissAndCleanUpCloseIt()
	{
		SIFAlertView.MessageAlert("Connecting", "Please wait");
		AlertDialog dialog = shown();
		assertEquals("Please wait", shadowOf(dialog).getMessage());
		// A message alert offers no button, so only code can close it.
		assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		SIFAlertView.Dismiss();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());

		SIFAlertView.MessageAlert("Connecting", "again");
		dialog = shown();
		// No idle is needed here: CleanUp closes the dialog before it returns.
		SIFAlertView.CleanUp();
		assertFalse(dialog.isShowing());
		// Without an instance, requests show nothing until getInstance is called again.
		SIFAlertView.OK("Ignored", "", "ok");
		// The OK request showed nothing, so the latest dialog is still the closed message alert.
		assertEquals(dialog, shown());
	}

	@Test
	public void mabAlertViewDisplayClosesOnTapDisplayAlwaysStays()
	{
		EngineLog engine = new EngineLog();
		// The 7 is echoed as the first argument of every AlertResponse from this view.
		MabAlertView view = new MabAlertView(7);
		assertFalse(view.Visible());
		view.Display("Saved", "Done", "OK");
		AlertDialog dialog = shown();
		assertEquals("Saved", shadowOf(dialog).getTitle());
		assertEquals("Done", shadowOf(dialog).getMessage());
		assertTrue(view.Visible());
		tap(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("MabAlertView.AlertResponse(7, 0)", engine.await("MabAlertView.AlertResponse"));
		assertFalse(view.Visible());

		view.DisplayAlways("Update", "Needed", "Update");
		dialog = shown();
		// DisplayAlways keeps the dialog open, so both taps answer; awaiting the third
		// AlertResponse overall confirms the second tap reached the engine.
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
		for (int i = 0; i < 3; i++)
		{
			view.Assert("index < size", "Array.h:42");
			AlertDialog dialog = shown();
			// The title is "Assert Failed: " followed by the location argument; the message is the
			// expression.
			assertEquals("Assert Failed: Array.h:42", shadowOf(dialog).getTitle());
			assertEquals("index < size", shadowOf(dialog).getMessage());
			tap(dialog, BUTTONS[i]);
			assertEquals("MabAssertView.AssertResponse(9, " + i + ")", engine.await("MabAssertView.AssertResponse", i + 1));
		}
	}

	@Test
	public void textFieldTakesTypingAndReportsEveryWayOfFinishing()
	{
		FKF2Activity activity = controller.get();
		RelativeLayout content = activity.getContentLayout();
		EngineLog engine = new EngineLog();
		String to = "MabUIEditableTextField.native";
		MabUIEditableTextField field = new MabUIEditableTextField(31);

		field.Create("Rex", 0, false, false);
		// Advances the main looper by 100 ms so work that Create posts with a delay has run, not
		// just work due now.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The overlay is the child most recently added to the content layout, and its first child
		// is the edit text.
		RelativeLayout overlay = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
		KeyAwareEditText text = (KeyAwareEditText) overlay.getChildAt(0);
		assertTrue(text.hasFocus());
		// The cursor is placed after the initial text: "Rex" has length 3.
		assertEquals(3, text.getSelectionStart());
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(imm).isSoftInputVisible());

		text.append("y");
		// TextChanged carries the field id, the old text and the new text, so appending "y" gives
		// "Rex" then "Rexy".
		assertEquals(to + "TextChanged(31, \"Rex\", \"Rexy\")", engine.await(to + "TextChanged"));
		field.SetText("Galva");
		assertEquals("Galva", field.GetText());

		text.onEditorAction(EditorInfo.IME_ACTION_NEXT);
		engine.await(to + "TextGotoNext(31)");
		text.onEditorAction(EditorInfo.IME_ACTION_PREVIOUS);
		engine.await(to + "TextGotoPrevious(31)");
		text.onEditorAction(EditorInfo.IME_ACTION_DONE);
		engine.await(to + "TextDone(31)");
		// Back, released before the IME sees it, also finishes editing: this is the second
		// TextDone.
		text.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		engine.await(to + "TextDone(31)", 2);
		text.clearFocus();
		// Losing focus is the third way to finish, giving the third TextDone.
		engine.await(to + "TextDone(31)", 3);
		// SetText is the engine's own change: it is not echoed back.
		assertEquals(1, engine.matching(to + "TextChanged").size());

		field.Destroy();
		ShadowLooper.idleMainLooper();
		// Destroy removes the overlay from the content layout, and the field reads as empty
		// afterwards.
		assertEquals(-1, content.indexOfChild(overlay));
		assertEquals("", field.GetText());
	}
}
