/*
 * Runs on the given looper and forwards each alert message to the MabAlertView in its obj, using
 * the message code as the button.
 */
package com.galvarex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AlertHandler extends Handler {
    
    AlertHandler(Looper looper) {
        super(looper);
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        MabAlertView alert = (MabAlertView) msg.obj;
        alert.AlertResponse(alert.listener, msg.what);
    }
}
