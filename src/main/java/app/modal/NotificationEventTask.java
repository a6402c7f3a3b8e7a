package app.modal;

import android.content.Context;

import java.util.Date;

final class NotificationEventTask implements Runnable {

    private ModalSession session;
    private Modal modal;
    private Context context;
    private boolean clicked;

    NotificationEventTask(ModalSession session, Modal modal, Context context, boolean clicked) {
        this.session = session;
        this.modal = modal;
        this.context = context;
        this.clicked = clicked;
    }

    @Override
    public final void run() {
        // The modal's notificationClicked flag picks the event; the clicked field is only
        // forwarded to open.
        if (modal.notificationClicked) {
            session.logEvent("notification_click", session.startTime, new Date().getTime(),
                    session.getPrimaryConfig());
            session.open(context, clicked);
        } else {
            session.logEvent("notification_dismiss", session.startTime, new Date().getTime(),
                    session.getPrimaryConfig());
            session.close();
        }

        // The pending event is cleared after either outcome.
        session.setPendingEvent(null);
    }

}
