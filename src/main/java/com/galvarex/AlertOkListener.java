package com.galvarex;

import android.content.DialogInterface;
import android.os.Message;

/**
 * OnClickListener for use in message AlertDialogs
 * @see MabAlertView
 */
final class AlertOkListener implements DialogInterface.OnClickListener {
    
    private Message message;
    
    /**
     * Constructor
     * @param runnable pointer to the AlertMessageRunnable instance
     * @param message pointer to the Message that shall be sent back to the listener
     */
    AlertOkListener(AlertMessageRunnable runnable, Message message) {
        this.message = message;
    }
    
	public final void onClick(DialogInterface dialog, int which)
	{
		// A Message can be sent only once. The dialog dismisses itself after this tap, so it is
		// not sent again.
		message.sendToTarget();
	}

}
