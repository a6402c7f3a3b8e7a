package com.galvarex;

import android.content.DialogInterface;
import android.os.Message;

/**
 * Assert Dialog listener used for sending back the ignore response to the assert
 * @see AssertDialogRunnable
 */
final class AssertIgnoreListener implements DialogInterface.OnClickListener {
    
    private Message message;
    
    /**
     * Constructor
     * @param runnable pointer to the AssertDialogRunnable
     * @param message the Message that will be sent to the assert handler
     * @see MabAssertView
     */
    AssertIgnoreListener(AssertDialogRunnable runnable, Message message) {
        this.message = message;
    }
    
	public final void onClick(DialogInterface dialog, int which)
	{
		// Posts code 2 (Ignore) to MabAssertView.handler. AssertResponse then runs on that
		// handler's looper, not inside this click.
		message.sendToTarget();
	}

}
