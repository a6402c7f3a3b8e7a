/*
 * Told once, by the session's close, when a queued dialog is finished.
 */
package app.core;

public interface DismissListener {
	void onDismiss(QueuedDialog dialog);
}
