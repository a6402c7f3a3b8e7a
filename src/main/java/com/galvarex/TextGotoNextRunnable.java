/*
 * Calls the field's nativeTextGotoNext with the field's own thiz handle.
 */
package com.galvarex;

final class TextGotoNextRunnable implements Runnable {

    private MabUIEditableTextField textField;
	
	TextGotoNextRunnable(MabUIEditableTextField textField)
	{
		this.textField = textField;
	}
	
	public final void run()
	{
		textField.nativeTextGotoNext(textField.thiz);
	}
}
