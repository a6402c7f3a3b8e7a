/*
 * Logs a failed modal load timed from the start time given at construction. The host's failed flag
 * gives a generic error event; otherwise a host error adds its code, description and failing URL.
 */
package app.modal;

import app.dialog.WebViewError;

import java.util.Date;

final class ModalErrorEventTask implements Runnable {

    private ModalSession session;
    private Host host;
    private long startTime;

    ModalErrorEventTask(ModalSession session, Host host, long startTime) {
        this.session = session;
        this.host = host;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        WebViewError error = host.error;

        // The failed flag wins even when an error object is also present. When neither is set,
        // nothing is logged.
        if (host.failed) {
            session.logEvent("modal_error", startTime, new Date().getTime(),
                    session.getPrimaryConfigGuid());
        } else if (error != null) {
            session.logEvent("modal_webview_error", startTime, new Date().getTime(),
                    session.getPrimaryConfigGuid(), String.valueOf(error.getCode()),
                    error.getDescription(), error.getFailingUrl());
        }
    }

}
