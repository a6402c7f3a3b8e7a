/*
 * Reports to native code, by the field's thiz handle, that editing of the text field is done.
 */
package com.galvarex;

final class TextDoneRunnable implements Runnable {
	
	private MabUIEditableTextField textField;
	
	TextDoneRunnable(MabUIEditableTextField textField)
	{
		this.textField = textField;
	}
	
	@Override
	public final void run()
	{
		textField.nativeTextDone(textField.thiz);
	}

}
