package com.galvarex;

final class TextActionDoneRunnable implements Runnable
{
	private  MabUIEditableTextField textField;
	
	TextActionDoneRunnable(MabUIEditableTextField tf)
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
