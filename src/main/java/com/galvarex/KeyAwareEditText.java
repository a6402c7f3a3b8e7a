package com.galvarex;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

final class KeyAwareEditText extends EditText
{
	public final void setTextField(MabUIEditableTextField parentTextField)
	{
		textField = parentTextField;
	}
	private MabUIEditableTextField textField;
	
	public KeyAwareEditText(MabUIEditableTextField parentTextField, Context context)
	{
		super(context);
	}
	
	@Override
	public final boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		// setTextField must have been called before a Back release reaches this check.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
		{
			// User has pressed Back key.
			textField.onFocusChange(this, false); //make sure we remove this as text has lost focus
		}
		// The key is still passed to super, so it is not consumed here.
		return super.onKeyPreIme(keyCode, event);
	}
}
