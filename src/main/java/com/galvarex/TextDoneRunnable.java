package com.galvarex;

/**
 * Forwards the field's done action to native code on the handle thiz.
 */
final class TextDoneRunnable implements Runnable {
	
	private MabUIEditableTextField textField;
	
	TextDoneRunnable(MabUIEditableTextField textField)
	{
		this.textField = textField;
	}
	
	public final void run()
	{
		textField.nativeTextDone(textField.thiz);
	}

}
