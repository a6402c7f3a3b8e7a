package app.dialog;

import java.util.List;

import app.core.DismissListener;
import app.core.QueuedDialog;

/**
 * Removes the head of the queue when it is dismissed and shows the next dialog.
 */
final class QueueDismissListener implements DismissListener {

	private DialogQueue queue;
	private List<QueuedDialog> list;

	QueueDismissListener(DialogQueue queue, List<QueuedDialog> list) {
		this.queue = queue;
		this.list = list;
	}

	@Override
	public final void onDismiss(QueuedDialog dialog) {
		// Cleared first so a repeated dismiss cannot remove a second entry.
		dialog.setDismissListener(null);

		synchronized (this.list) {
			if (this.queue.dismissListener != null) {
				this.queue.dismissListener.onDismiss(dialog);
			}

			// remove the dismissed dialog (gone already if the queue was cleared) and show the next one
			this.list.remove(dialog);
			this.queue.showNext(true);
		}

	}

}
