/*
 * Shows alert dialogs on the UI thread for a listener identified by the pointer given to the
 * constructor, and declares the native AlertResponse, which takes that pointer and a button id
 * from 0 to 2.
 */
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
	 * Created when the class loads, so MabActivity.getInstance must already be non-null at that
	 * point.
	 */
	static Handler handler = new AlertHandler(MabActivity.getInstance().getMainLooper());

	public MabAlertView(long listener_ptr)
	{
		activity = MabActivity.getInstance();
		listener = listener_ptr;
	}

	public void DisplayAlways(String title, String message, String buttonText)
	{
		activity.runOnUiThread(new AlertDialogRunnable(this, title, message, buttonText) );
	}

	public void Display(String title, String message, String buttonText)
	{
		activity.runOnUiThread(new AlertMessageRunnable(this, this, title, message, buttonText) );
	}

	public boolean Visible()
	{
		// False until a dialog has been assigned.
		if(dialog != null)
			return dialog.isShowing();
		else
			return false;
	}

	public native void AlertResponse(long ptr, int button_id);
}
