package rewards.sdk.core;

import app.core.QueuedDialog;

/**
 * The answer to a session or moment request: the dialog the server offers (null for none), or
 * the exception that stopped the request, unwrapped.
 */
public interface Callback {
	void onFinished(QueuedDialog dialog);

	void onFailed(Exception exception);
}
