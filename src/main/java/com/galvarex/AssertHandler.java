/*
 * Forwards each assert message, on the given looper, to the MabAssertView in its obj, with that
 * view's response_ptr and the button code.
 */
package com.galvarex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AssertHandler extends Handler {
    
    AssertHandler(Looper looper) {
        super(looper);
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        MabAssertView assertView = (MabAssertView) msg.obj;
        assertView.AssertResponse(assertView.response_ptr, msg.what);
    }
}
