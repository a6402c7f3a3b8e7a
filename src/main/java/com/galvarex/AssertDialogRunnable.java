/*
 * Shows an assert dialog with Break, Continue and Ignore buttons. Each button sends its own
 * prepared message to MabAssertView.handler, carrying alertView and one code. The dialog uses
 * owner's activity and is stored in owner, while every response is addressed to alertView.
 */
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
		Message breakMessage = Message.obtain();
		// A separate Message is obtained for each button because a Message can be sent only once.
		// The listener for the pressed button sends only its own message.
		breakMessage.setTarget(MabAssertView.handler);
		breakMessage.what = MabAssertView.kBreak;
		breakMessage.obj = alertView;
		Message continueMessage = Message.obtain();
		continueMessage.setTarget(MabAssertView.handler);
		// AssertHandler passes these codes to AssertResponse unchanged.
		continueMessage.what = MabAssertView.kContinue;
		continueMessage.obj = alertView;
		Message ignoreMessage = Message.obtain();
		ignoreMessage.setTarget(MabAssertView.handler);
		ignoreMessage.what = MabAssertView.kIgnore;
		ignoreMessage.obj = alertView;
		
		// Build the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity)
				               .setTitle("Assert Failed: " + title)
				               .setMessage(message)
				               .setPositiveButton("Break", new AssertBreakListener(this, breakMessage))
				               .setNeutralButton("Continue", new AssertContinueListener(this, continueMessage))
				               .setNegativeButton("Ignore", new AssertIgnoreListener(this, ignoreMessage));
		// setCancelable is not called, so the dialog keeps the default and can be cancelled
		// without any of the three messages being sent.
		owner.dialog = builder.show();
	}

}
