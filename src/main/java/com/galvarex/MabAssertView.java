/*
 * Shows assertion dialogs on the UI thread for a stored pointer and declares the native
 * AssertResponse, which takes that pointer and a break, continue or ignore id.
 */
package com.galvarex;

import android.app.AlertDialog;
import android.os.Handler;

public class MabAssertView
{
	static final int kBreak = 0;
	static final int kContinue = 1;
	static final int kIgnore = 2;

	MabActivity activity;
	AlertDialog dialog;
	long response_ptr;

	/**
	 * Needs a live MabActivity instance when the class first loads.
	 */
	static Handler handler = new AssertHandler(MabActivity.getInstance().getMainLooper());

	public MabAssertView(long response)
	{
		activity = MabActivity.getInstance();
		response_ptr = response;
	}

	public void Assert(String message, String assert_title)
	{
		activity.runOnUiThread(new AssertDialogRunnable(this, this, assert_title, message) );
	}

	public native void AssertResponse(long ptr, int button_id);
}
