/*
 * Render-thread task that passes a button index and response string to the static native alert
 * callback; the handler argument is not stored.
 */
package com.galvarex;

final class AlertViewResponseRunnable
    implements Runnable
{

    private int buttonIndex;
    private String response;
    
    AlertViewResponseRunnable(AlertViewMessageHandler messageHandler, int buttonIndex, String response)
    {
        this.buttonIndex = buttonIndex;
        this.response = response;
    }

    public final void run()
    {
        SIFAlertView.nativeAlertViewResponse(buttonIndex, response);
    }
}
