/*
 * Logs a modal load event that spans from the start time given at construction to the moment the
 * task runs.
 */
package app.modal;

import java.util.Date;

final class ModalLoadEventTask implements Runnable {

    private ModalSession session;
    private long startTime;

    ModalLoadEventTask(ModalSession session, long startTime) {
        this.session = session;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        session.logEvent("modal_load", startTime, new Date().getTime(),
                session.getPrimaryConfigGuid());
    }

}
