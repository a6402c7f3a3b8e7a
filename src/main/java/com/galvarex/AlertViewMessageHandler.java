/*
 * Handler for alert button messages: assert alerts go straight to the native assert callback, and
 * all others are logged and sent to the render thread with their what code and string obj.
 */
package com.galvarex;

import android.os.Handler;
import android.os.Message;

final class AlertViewMessageHandler extends Handler
{

    public final void handleMessage(Message message)
    {
        // Reference comparison, so it matches only when obj is the same String object as this
        // literal, which Java's interning of identical string constants provides.
        if(message.obj == "assert")
        {
            SIFAlertView.nativeAssertAlertViewResponse(message.what);
        } else
        {
            switch(message.what)
            {
            case SIFAlertView.kPositiveClick:
                MabLog.msg("Positive click: " + message.obj);
                break;

            case SIFAlertView.kNegativeClick:
                MabLog.msg("Negative click");
                break;
            }
            MabLog.msg("Alert messy " + message.what + ", " + message.obj);
            String response = (String)message.obj;
            MabActivity.getInstance().runOnRenderThread(new AlertViewResponseRunnable(this, message.what, response));
        }
    }

}
