package com.galvarex;

import android.app.AlertDialog;
import android.os.Handler;

public class MabAlertView
{
	static final int kButton0 = 0;
	static final int kButton1 = 1;
	static final int kButton2 = 2;

	MabActivity activity;
	AlertDialog dialog;
	long listener;

	/**
	 * Created when the class loads, so MabActivity.onCreate must have set the instance before this
	 * class is first used.
	 */
	static Handler handler = new AlertHandler(MabActivity.getInstance().getMainLooper());

	public MabAlertView(long listener_ptr)
	{
		activity = MabActivity.getInstance();
		listener = listener_ptr;
	}

	public void DisplayAlways(String message, String button1, String button2)
	{
		activity.runOnUiThread(new AlertDialogRunnable(this, message, button1, button2) );
	}

	public void Display(String message, String button1, String button2)
	{
		activity.runOnUiThread(new AlertMessageRunnable(this, this, message, button1, button2) );
	}

	/**
	 * False until a dialog has been assigned.
	 */
	public boolean Visible()
	{
		if(dialog != null)
			return dialog.isShowing();
		else
			return false;
	}

	public native void AlertResponse(long ptr, int button_id);
}
