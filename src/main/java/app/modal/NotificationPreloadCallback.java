/*
 * Completes a preload that ModalManager.loadModal started, once the image request ends. On error,
 * the session goes back to the listener together with the exception. On success, a preload event
 * is logged from the recorded start time, and the response bytes are decoded into the session
 * image's bitmap. The listener then gets the session with no error.
 */
package app.modal;

import android.graphics.BitmapFactory;

import app.http.ErrorResponseListener;
import app.http.HttpRequest;

import java.util.Date;

final class NotificationPreloadCallback implements ErrorResponseListener {

    private ModalManager manager;
    private PreloadListener listener;
    private ModalSession session;
    private long startTime;

    NotificationPreloadCallback(ModalManager manager, PreloadListener listener,
                                ModalSession session, long startTime) {
        this.manager = manager;
        this.listener = listener;
        this.session = session;
        this.startTime = startTime;
    }

    @Override
    public final void onError(HttpRequest request, Exception e) {
        listener.onComplete(session, e);
    }

    @Override
    public final void onResponse(HttpRequest request, Object response) {
        manager.logEvent("notification_preload", startTime, new Date().getTime(),
                session.getPrimaryConfigGuid(), null, null, null);

        byte[] bytes = (byte[]) response;

        // Convert byte array to bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes the image at full resolution.
        options.inSampleSize = 1;
        session.getImage().bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        listener.onComplete(session, null);
    }

}
