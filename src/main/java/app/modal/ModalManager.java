/*
 * Holds a loader, an extras map and the current primary and secondary configs, and starts modal
 * preloads from notification JSON. loadModal builds a session and copies both configs onto its
 * host. It then reports completion at once when there is no image, or has the loader fetch the
 * image with a NotificationPreloadCallback that finishes the job. Events are forwarded to the
 * loader.
 */
package app.modal;

import java.util.Date;
import java.util.HashMap;

import app.dialog.ModalLoader;
import sdk.PrimaryConfig;
import sdk.SecondaryConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModalManager {

    private final ModalLoader loader;
    private final HashMap<String, String> extras;
    private PrimaryConfig primaryConfig;
    private SecondaryConfig secondaryConfig;

    public ModalManager(ModalLoader loader) {
        this.loader = loader;
        this.extras = new HashMap<String, String>();
    }

    public final HashMap<String, String> getExtras() {
        return extras;
    }

    public final PrimaryConfig getPrimaryConfig() {
        return primaryConfig;
    }

    public final void setPrimaryConfig(PrimaryConfig primaryConfig) {
        this.primaryConfig = primaryConfig;
    }

    public final SecondaryConfig getSecondaryConfig() {
        return secondaryConfig;
    }

    public final void setSecondaryConfig(SecondaryConfig secondaryConfig) {
        this.secondaryConfig = secondaryConfig;
    }

    /**
     * Set the configs before calling, because the host takes whatever values are current,
     * including null. A JSONException from building the session reaches the listener with a null
     * dialog rather than being thrown.
     */
    public final void loadModal(JSONObject notification, PreloadListener listener) {
        try {
            final ModalSession session = ModalSession.create(this, notification);
            final Host host = session.getHost();

            // Pass along the parent config to the host
            host.setPrimaryConfig(primaryConfig);
            host.setSecondaryConfig(secondaryConfig);

            // The start time is taken before the image request, so the preload event later logged
            // by the callback covers the download.
            long startTime = new Date().getTime();

            if (session.getImage() == null) {
                listener.onComplete(session, null);
            } else {
                this.loader.load(
                        session.getImage().url, new NotificationPreloadCallback(this, listener, session, startTime));
            }
        } catch (JSONException e) {
            listener.onComplete(null, e);
        }
    }

    public final void logEvent(String event, Long startTime, Long endTime,
                               String configGuid, String errorCode, String errorMessage,
                               String errorDescription) {
        loader.logEvent(event, startTime, endTime, configGuid, errorCode,
                errorMessage, errorDescription);
    }

}
