/*
 * Handler that unpacks a SIFAlertView.RequestObject from each message and calls the stored view's
 * underscore-prefixed alert method chosen by the message's what code, so the dialog work runs on
 * this handler's thread.
 */
package com.galvarex;

import android.os.Handler;
import android.os.Message;

final class AlertViewRequestHandler extends Handler
{
    
    private SIFAlertView alertView;
    
    AlertViewRequestHandler(SIFAlertView alertView) {
        this.alertView = alertView;
    }
    
    public final void handleMessage(Message message)
    {
        // The cast happens before the code is checked, so obj must be a RequestObject or null;
        // null is harmless only for the dismiss request, which reads no fields.
        SIFAlertView.RequestObject message_object = (SIFAlertView.RequestObject)message.obj;
        // A what value that matches none of these codes is dropped without any call or log.
        if(message.what == SIFAlertView.kAlertRequest)
        {
            alertView._Alert(message_object.title, message_object.message, message_object.affirmative_message);
        } else
        if(message.what == SIFAlertView.kOKRequest)
        {
            alertView._OK(message_object.title, message_object.message, message_object.affirmative_message);
        } else
        if(message.what == SIFAlertView.kTwoButtonAlertRequest)
        {
            alertView._TwoButtonAlert(message_object.title, message_object.message, message_object.accept_button, message_object.cancel_button, message_object.affirmative_message);
        } else
        if(message.what == SIFAlertView.kMessageRequest)
        {
            alertView._Message(message_object.title, message_object.message);
        } else
        if(message.what == SIFAlertView.kAssertRequest)
        {
            alertView._Assert(message_object.message);
        } else
        if(message.what == SIFAlertView.kDismissRequest)
        {
            alertView._Dismiss();
        }
    }

}
