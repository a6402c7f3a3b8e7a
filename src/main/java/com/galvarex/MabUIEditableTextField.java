/*
 * Links a native text-field object to an Android edit field. Create, Remove and SetText post work
 * to the UI thread. Text edits, editor actions and focus loss are posted back to the render thread
 * with the handle thiz. The set_text flag makes the change event caused by SetText get swallowed,
 * so only user edits are reported as changes.
 */
package com.galvarex;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

public class MabUIEditableTextField implements TextWatcher, OnFocusChangeListener, OnEditorActionListener
{
	long thiz = 0;
	MabActivity activity;
	String before_text;
	KeyAwareEditText text_field;
	/**
	 * Raised by SetText and cleared by the next afterTextChanged call. That stops a programmatic
	 * change from being echoed back as a user edit.
	 */
	private boolean set_text;
	RelativeLayout background;

	MabUIEditableTextField(final long aThiz)
	{
		thiz = aThiz;
		this.activity = MabActivity.getInstance();
	}
	
	/**
	 * Clears the handle first, then removes the field if one exists.
	 */
	void Destroy() 
	{
		thiz = 0;
		if(text_field != null)
		{
			Remove();
		}
	}
	
	public void Create(String defaultText, int inputType, boolean nextFlag, boolean prevFlag)
	{
		activity.runOnUiThread(new EditableTextFieldRunnable(this, defaultText, inputType, nextFlag, prevFlag));
	}
	
	public void Remove()
	{
		if(text_field != null)
		{
			activity.runOnUiThread(new RemoveTextFieldTask(this));
		}
	}
	
	public void SetText(String str)
	{
		// Does nothing when there is no field or when the text already matches. That avoids a
		// redundant update, which would also leave set_text raised.
		if(text_field != null && text_field.getText().toString().equals(str) == false)
		{
			MabLog.msg("MabUIEditableTextField - Set Text - " + str + " before:" + before_text);
			
			// before_text and set_text are updated on the calling thread, while the new text is
			// applied later on the UI thread.
			before_text = str;
			set_text = true;
			activity.runOnUiThread(new SetTextFieldTextTask(this, str));	
		}
	}
	
	public String GetText()
	{
		MabLog.msg("MabUIEditableTextField - Get Text");
		if(text_field == null)
		{
			// Returns an empty string rather than null when no field exists.
			return "";
		}
		return text_field.getText().toString();
	}

	@Override
	public void afterTextChanged(Editable s)
	{		
		String current = text_field.getText().toString();
	
		if(set_text)
		{
			set_text = false;
			return;
		}
		
		MabLog.msg("MabUIEditableTextField - Text Changed before:" + before_text + " current:" + current);
		
		activity.runOnRenderThread(new TextChangedRunnable(this, current));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		// Records the text before each edit so the change log can show both values.
		before_text = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Returns true only for Done, Next or Previous. Other actions are left to the default
		// handling.
		boolean result = false;
		MabLog.msg("MabUIEditableTextField - Editor Action");
		if(actionId == EditorInfo.IME_ACTION_DONE)
		{
			activity.runOnRenderThread(new TextDoneRunnable(this));
			result = true;
		}
		if(actionId == EditorInfo.IME_ACTION_NEXT)
		{
			activity.runOnRenderThread(new TextGotoNextRunnable(this));
			result = true;
		}
		if(actionId == EditorInfo.IME_ACTION_PREVIOUS)
		{
			activity.runOnRenderThread(new TextGotoPreviousRunnable(this));
			result = true;						
		}
		
		return result;
	}

    final native void nativeTextChanged(long thiz, String before, String current);
    
    final native void nativeTextDone(long thiz);
    
    final native void nativeTextGotoNext(long thiz);
    
    final native void nativeTextGotoPrevious(long thiz);

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Losing focus is reported the same way as the Done action.
		if(!hasFocus)
		{
			activity.runOnRenderThread(new TextDoneRunnable(this));
		}
		
	}
}
