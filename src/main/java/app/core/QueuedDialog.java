package app.core;

import android.app.Activity;

/**
 * A dialog that waits its turn in a DialogQueue. It calls its dismiss listener once when it is
 * finished, and can be shown again after dismiss(true).
 */
public interface QueuedDialog {
	void prepare();

	void setHolder(Object holder);

	Object getHolder();

	void setDismissListener(DismissListener listener);

	void show(Activity activity, boolean cancelable);

	/**
	 * With temporary set, the dialog is only taken down and can be shown again; otherwise it is
	 * finished.
	 */
	void dismiss(boolean temporary);

	boolean isShowing();
}
