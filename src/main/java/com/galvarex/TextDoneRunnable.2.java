package com.galvarex;

final class TextDoneRunnable implements Runnable
{
	private  MabUIEditableTextField textField;
	
	TextDoneRunnable(MabUIEditableTextField tf)
	{
		textField = tf;
	}
	
	@Override
	public final void run()
	{
		// thiz is read when the task runs, not when it is queued.
		textField.nativeTextDone(textField.thiz);
	}
}
