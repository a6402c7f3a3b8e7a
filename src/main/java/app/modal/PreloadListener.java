/*
 * Reports a preload result as a dialog, an exception, or both.
 */
package app.modal;

import app.core.QueuedDialog;

public interface PreloadListener {
    void onComplete(QueuedDialog dialog, Exception e);
}
