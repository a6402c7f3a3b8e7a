/*
 * Resolves a notification once the user acts on it. A click logs a click event and opens the modal
 * with the given context; otherwise a dismiss event is logged and the session closed. Both events
 * are timed from the session's start time, and the pending event is cleared at the end whichever
 * branch ran.
 */
package app.modal;

import android.content.Context;

import java.util.Date;

final class NotificationEventTask implements Runnable {

    private ModalSession session;
    private Notification notification;
    private Context context;
    private boolean cancelable;

    NotificationEventTask(ModalSession session, Notification notification, Context context, boolean cancelable) {
        this.session = session;
        this.notification = notification;
        this.context = context;
        this.cancelable = cancelable;
    }

    @Override
    public final void run() {
        // The notification's notificationClicked flag picks the event; cancelable is only forwarded to
        // open.
        if (notification.notificationClicked) {
            session.logEvent("notification_click", session.startTime, new Date().getTime(),
                    session.getPrimaryConfigGuid());
            session.open(context, cancelable);
        } else {
            session.logEvent("notification_dismiss", session.startTime, new Date().getTime(),
                    session.getPrimaryConfigGuid());
            session.close();
        }

        session.setPendingEvent(null);
    }

}
