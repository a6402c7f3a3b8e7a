/*
 * Runs on the UI thread to tear down an edit field. It removes its background from the content
 * layout, detaches the text and editor listeners, clears text_field so later calls treat the field
 * as gone, and hides the soft keyboard.
 */
package com.galvarex;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class RemoveTextFieldTask implements Runnable
{
	private MabUIEditableTextField editText;

	RemoveTextFieldTask(MabUIEditableTextField editText)
	{
		this.editText = editText;
	}

	@Override
	public final void run()
	{
		MabLog.msg("MabUIEditableTextField - Remove");
		
		// Checked again here because two Remove calls can both queue this task before it runs, and
		// the second run must find the field already cleared.
		if(editText.text_field != null)
		{
			editText.activity.getContentLayout().removeView(editText.background);
				
			editText.text_field.removeTextChangedListener(editText);
			editText.text_field.setOnEditorActionListener(null);
			editText.text_field = null;
		
			InputMethodManager imm = (InputMethodManager)editText.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm!=null)
			{
				imm.hideSoftInputFromWindow(editText.activity.getWindow().getDecorView().getWindowToken(), 0);
			}
		}
	}
}
