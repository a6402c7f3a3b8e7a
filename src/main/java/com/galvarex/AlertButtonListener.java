/*
 * Click handler for the alert's button; it reports button zero to the owning view through
 * AlertResponse with the view's listener.
 */
package com.galvarex;

import android.view.View;

final class AlertButtonListener implements View.OnClickListener {
    
    private AlertDialogRunnable runnable;
    
    AlertButtonListener(AlertDialogRunnable runnable) {
        this.runnable = runnable;
    }
    
	public final void onClick(View v)
	{
		runnable.view.AlertResponse(runnable.view.listener, MabAlertView.kButton0);
	}

}
