/*
 * Reports a text change to native code, passing the field's handle, its before_text, and the new
 * text given at construction.
 */
package com.galvarex;

final class TextChangedRunnable implements Runnable {
	private MabUIEditableTextField textField;
    private String text;
	TextChangedRunnable(MabUIEditableTextField textField, String text)
	{
		this.textField = textField;
        this.text = text;
	}
	
	public final void run()
	{
		textField.nativeTextChanged(textField.thiz, textField.before_text, text);
	}
}
