package app.modal;

import java.util.Date;

final class ModalDismissEventTask implements Runnable {

    private ModalSession session;
    private Host state;

    ModalDismissEventTask(ModalSession session, Host state) {
        this.session = session;
        this.state = state;
    }

    @Override
    public final void run() {
        // Both events are timed from the session's open time; cancelled picks the event name.
        if (state.cancelled) {
            session.logEvent("modal_cancel", session.openTime, new Date().getTime(),
                    session.getPrimaryConfig());
        } else {
            session.logEvent("modal_dismiss", session.openTime, new Date().getTime(),
                    session.getPrimaryConfig());
        }

        // The session is closed and its pending dismiss cleared only after the event is logged.
        session.close();
        session.setPendingDismiss(null);
    }
}
