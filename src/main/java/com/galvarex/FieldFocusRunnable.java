package com.galvarex;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted once the overlay is attached: gives the new field focus, puts the cursor at the end and
 * raises the soft keyboard.
 */
final class FieldFocusRunnable implements Runnable
{
	private EditableTextFieldRunnable runnable;

	FieldFocusRunnable(EditableTextFieldRunnable runnable)
	{
		this.runnable = runnable;
	}

	@Override
	public final void run()
	{
		KeyAwareEditText text_field = runnable.field.text_field;
		// The field may have been removed in the meantime.
		if(text_field != null)
		{
			text_field.requestFocus();
			text_field.setSelection(text_field.getText().length());

			InputMethodManager imm = (InputMethodManager)runnable.field.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null)
			{
				imm.showSoftInput(text_field, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}
}
