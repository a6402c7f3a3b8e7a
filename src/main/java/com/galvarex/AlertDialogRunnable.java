/*
 * Builds and shows a non-cancelable alert on the view's activity and stores the dialog in the
 * view. It then attaches its own click handler to the positive button.
 */
package com.galvarex;

import android.app.AlertDialog;
import android.widget.Button;

final class AlertDialogRunnable implements Runnable {
    
    private String title, message, buttonText;

    final MabAlertView view;
    
    AlertDialogRunnable(MabAlertView v, String title, String message, String buttonText) {
        view = v;
        this.title = title;
        this.message = message;
        this.buttonText  = buttonText;
    }
    
	public final void run()
	{
		// Build the dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(view.activity)
				               .setTitle(title)
				               .setMessage(message)
				               .setCancelable(false)
				               .setPositiveButton(buttonText, null);
		view.dialog = builder.show();
		// The button is looked up after show(), because it exists only once the dialog is shown. A
		// View listener set here replaces the dialog's own handler, so a click does not dismiss
		// the dialog by itself.
		Button positive = view.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		if (positive != null) {
			positive.setOnClickListener(new AlertButtonListener(this));
		}
	}

}
