/*
 * Passes the text field's thiz to its nativeTextGotoPrevious on whatever thread runs this
 * runnable.
 */
package com.galvarex;

final class TextGotoPreviousRunnable implements Runnable
{
	private  MabUIEditableTextField textField;
	
	TextGotoPreviousRunnable(MabUIEditableTextField tf)
	{
		textField = tf;
	}
	
	@Override
	public final void run()
	{
		textField.nativeTextGotoPrevious(textField.thiz);
	}
}
