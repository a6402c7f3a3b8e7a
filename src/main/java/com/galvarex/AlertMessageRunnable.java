/*
 * Shows a non-cancelable alert whose positive button sends a prepared message to
 * MabAlertView.handler. The button response therefore reaches owner on that handler's looper, not
 * inside the dialog's click callback.
 */
package com.galvarex;

import android.app.AlertDialog;
import android.os.Message;

final class AlertMessageRunnable implements Runnable {
    
    private MabAlertView alertView;
    private MabAlertView owner;
    private String title, message, buttonText;
    
    AlertMessageRunnable(MabAlertView alertView, MabAlertView owner, String title, String message, String buttonText) {
        this.alertView = alertView;
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
    }
    
	public final void run()
	{
		// Message to respond to the 'OK' button being pressed
		Message yes = Message.obtain();
		yes.setTarget(MabAlertView.handler);
		yes.what = MabAlertView.kButton0;	// Value of zero means OK
		// The response is addressed to owner, while the dialog is built on alertView's activity
		// and stored in alertView.
		yes.obj = owner;
		
		// Build the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(alertView.activity)
				               .setTitle(title)
				               .setMessage(message)
				               .setCancelable(false)
				               .setPositiveButton(buttonText, new AlertOkListener(this, yes));
		alertView.dialog = builder.show();
	}

}
