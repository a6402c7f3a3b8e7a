/*
 * Builds the on-screen text entry for a MabUIEditableTextField: a full-screen clickable layer with
 * a centred, single-line KeyAwareEditText, attached to the activity's content layout. It stores
 * the new views in the field object and registers that object as the text-change, editor-action
 * and focus listener, so later input flows back to it. A FieldFocusRunnable follows 100 ms later.
 */
package com.galvarex;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

final class EditableTextFieldRunnable implements Runnable
{
	final MabUIEditableTextField	field;
	final String					text;
	
	private boolean		nextFlag;
	private boolean		prevFlag;
	private int			inputType;

	EditableTextFieldRunnable(MabUIEditableTextField			field_, 
							  String							text_, 
							  int 								inputType_,
							  boolean							nextFlag_,
							  boolean							prevFlag_)
	{
		field					= field_;
		text					= text_;
		inputType				= inputType_;
		nextFlag				= nextFlag_;
		prevFlag				= prevFlag_;
	}
	
	/**
	 * Creates views and attaches them to the activity's layout, so Android requires this to run on
	 * the UI thread.
	 */
	@Override
	public final void run()
	{
		MabLog.msg("MabUIEditableTextField - Add to View");

		// Clickable, so touches on the layer are consumed instead of reaching the views beneath
		// it.
		field.background = new RelativeLayout(field.activity);
		field.background.setBackgroundColor(0xAA000000);
		field.background.setClickable(true);
		
		field.text_field = new KeyAwareEditText(field, field.activity);
		field.text_field.setTextField(field);

		field.text_field.setText(text);
		field.text_field.setSingleLine();

		// Input type codes: 1 adds the email-address variation to plain text; 2 replaces
		// everything with the phone class, which drops the no-suggestions flag; any other value
		// stays plain text without suggestions.
		int inputTypeFlag = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

		if(inputType == 1)
		{
			inputTypeFlag |= InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
		}

		if(inputType == 2)
		{
			inputTypeFlag = InputType.TYPE_CLASS_PHONE;
		}

		field.text_field.setInputType(inputTypeFlag);

		// The no-extract-UI flag keeps the IME from opening its full-screen editor in landscape,
		// and the Done action reaches the field as an editor action.
		int imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			MabLog.msg("MabUIEditableTextField - Running Api 11 Code");

			if(nextFlag)
			{
				MabLog.msg("MabUIEditableTextField - Add Next flag");
			}

			if(prevFlag)
			{
				MabLog.msg("MabUIEditableTextField - Add Prev flag");
			}
		}

		field.text_field.setImeOptions(imeOptions);
		field.text_field.setTextColor(Color.WHITE);
		field.text_field.setTextSize(32);
		field.text_field.setBackgroundDrawable(null);
		field.text_field.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
		field.text_field.addTextChangedListener(field);
		field.text_field.setOnEditorActionListener(field);
		field.text_field.setOnFocusChangeListener(field);
		field.text_field.setEnabled(true);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);					
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// The text field joins the layer before the layer is attached; params2 centres the field,
		// while params makes the layer fill its parent.
		field.background.addView(field.text_field, params2);
		
		field.activity.getContentLayout().addView(field.background, params);

		// Posted with a 100 ms delay on the text field's own message queue, after both views are
		// attached.
		field.text_field.postDelayed(new FieldFocusRunnable(this), 100);
	}
}
