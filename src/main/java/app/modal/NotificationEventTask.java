package app.modal;

import android.content.Context;

import java.util.Date;

final class NotificationEventTask implements Runnable {

    private ModalSession session;
    private Modal modal;
    private Context context;
    private boolean cancelable;

    NotificationEventTask(ModalSession session, Modal modal, Context context, boolean cancelable) {
        this.session = session;
        this.modal = modal;
        this.context = context;
        this.cancelable = cancelable;
    }

    @Override
    public final void run() {
        // The modal's notificationClicked flag picks the event; cancelable is only forwarded to
        // open.
        if (modal.notificationClicked) {
            session.logEvent("notification_click", session.startTime, new Date().getTime(),
                    session.getPrimaryConfigGuid());
            session.open(context, cancelable);
        } else {
            session.logEvent("notification_dismiss", session.startTime, new Date().getTime(),
                    session.getPrimaryConfigGuid());
            session.close();
        }

        // The pending event is cleared after either outcome.
        session.setPendingEvent(null);
    }

}
