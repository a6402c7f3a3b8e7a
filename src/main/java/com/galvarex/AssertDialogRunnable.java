package com.galvarex;

import android.app.AlertDialog;
import android.os.Message;

final class AssertDialogRunnable implements Runnable {
    
    private String title, message;
    private MabAssertView owner;
    private MabAssertView alertView;
    
    AssertDialogRunnable(MabAssertView owner, MabAssertView alertView, String title, String message) {
        this.owner = owner;
        this.alertView = alertView;
        this.title = title;
        this.message = message;
    }
    
	public final void run() {
		// Message to respond to different buttons being pressed
		Message msg1 = Message.obtain();
		msg1.setTarget(MabAssertView.handler);
		msg1.what = 0;	// Value of zero means Break
		// Replies carry alertView, while the dialog itself is stored on owner. The two arguments
		// need not be the same view.
		msg1.obj = alertView;
		Message msg2 = Message.obtain();
		msg2.setTarget(MabAssertView.handler);
		// 1 means Continue and 2 means Ignore. AssertHandler passes these codes to AssertResponse
		// unchanged.
		msg2.what = 1;
		msg2.obj = alertView;
		Message msg3 = Message.obtain();
		msg3.setTarget(MabAssertView.handler);
		msg3.what = 2;
		msg3.obj = alertView;
		
		// Build the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity)
				               .setTitle("Assert Failed: " + title)
				               .setMessage(message)
				               .setPositiveButton("Break", new AssertBreakListener(this, msg1))
				               .setNeutralButton("Continue", new AssertContinueListener(this, msg2))
				               .setNegativeButton("Ignore", new AssertIgnoreListener(this, msg3));
		// Each builder listener sends its own Message, and then the dialog dismisses itself.
		owner.dialog = builder.show();
	}

}
