package app.dialog;

import app.http.ErrorResponseListener;

/**
 * What the modal manager needs from the client: downloads and event reporting.
 */
public interface ModalLoader {
	/**
	 * Downloads url; the listener gets the body bytes, or the I/O error.
	 */
	void load(String url, ErrorResponseListener listener);

	void logEvent(String event, Long startTime, Long endTime, String configGuid, String errorCode,
			String errorMessage, String errorDescription);
}
