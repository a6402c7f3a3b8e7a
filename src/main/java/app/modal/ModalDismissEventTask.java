/*
 * Logs how a modal ended, as a cancel or a dismiss event chosen by the host's cancelled flag and
 * timed from the session's open time, then closes the session and clears its pending dismiss task.
 */
package app.modal;

import java.util.Date;

final class ModalDismissEventTask implements Runnable {

    private ModalSession session;
    private Host host;

    ModalDismissEventTask(ModalSession session, Host host) {
        this.session = session;
        this.host = host;
    }

    @Override
    public final void run() {
        if (host.cancelled) {
            session.logEvent("modal_cancel", session.openTime, new Date().getTime(),
                    session.getPrimaryConfigGuid());
        } else {
            session.logEvent("modal_dismiss", session.openTime, new Date().getTime(),
                    session.getPrimaryConfigGuid());
        }

        session.close();
        session.setPendingDismiss(null);
    }
}
