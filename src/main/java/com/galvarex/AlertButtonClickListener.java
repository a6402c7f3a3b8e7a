/*
 * Dialog button listener that sends its prepared Message to that message's target Handler on each
 * click; the alert view argument is not stored.
 */
package com.galvarex;

import android.content.DialogInterface;
import android.os.Message;

final class AlertButtonClickListener
    implements android.content.DialogInterface.OnClickListener
{
    private Message message;
    
    AlertButtonClickListener(SIFAlertView view, Message message) {
        this.message = message;
    }

    public final void onClick(DialogInterface dialog, int id)
    {
        message.sendToTarget();
    }
}
