package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.galvarex.fkf2.play.FKF2Activity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UiTextFieldTest
{
	@Test
	public void textFieldTakesTypingAndReportsEveryWayOfFinishing()
	{
		ActivityController<FKF2Activity> controller = Robolectric.buildActivity(FKF2Activity.class).setup();
		FKF2Activity activity = controller.get();
		RelativeLayout content = activity.getContentLayout();
		EngineLog engine = new EngineLog();
		MabUIEditableTextField field = new MabUIEditableTextField(31);

		field.Create("Rex", 0, false, false);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		RelativeLayout overlay = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
		KeyAwareEditText text = (KeyAwareEditText) overlay.getChildAt(0);
		assertTrue(text.hasFocus());
		assertEquals(3, text.getSelectionStart());
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(imm).isSoftInputVisible());

		text.append("y");
		assertEquals("MabUIEditableTextField.nativeTextChanged(31, \"Rex\", \"Rexy\")", engine.await("MabUIEditableTextField.nativeTextChanged"));
		field.SetText("Galva");
		assertEquals("Galva", field.GetText());
		assertEquals("Galva", text.getText().toString());

		text.onEditorAction(EditorInfo.IME_ACTION_NEXT);
		engine.await("MabUIEditableTextField.nativeTextGotoNext(31)");
		text.onEditorAction(EditorInfo.IME_ACTION_PREVIOUS);
		engine.await("MabUIEditableTextField.nativeTextGotoPrevious(31)");
		text.onEditorAction(EditorInfo.IME_ACTION_DONE);
		engine.await("MabUIEditableTextField.nativeTextDone(31)");
		text.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		engine.await("MabUIEditableTextField.nativeTextDone(31)", 2);
		text.clearFocus();
		engine.await("MabUIEditableTextField.nativeTextDone(31)", 3);
		// SetText is the engine's own change: it is not echoed back.
		assertEquals(1, engine.matching("MabUIEditableTextField.nativeTextChanged").size());

		field.Destroy();
		ShadowLooper.idleMainLooper();
		assertEquals(-1, content.indexOfChild(overlay));
		assertEquals("", field.GetText());
		controller.pause().stop().destroy();
	}
}
