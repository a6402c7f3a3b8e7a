package app.dialog;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

import app.core.DismissListener;
import app.core.QueuedDialog;

/**
 * Shows queued dialogs one at a time; the head of the list is the dialog being shown.
 */
public final class DialogQueue {

	private LinkedList<QueuedDialog> queue;
	private Activity activity;
	DismissListener dismissListener;

	public final void setOnDismissListener(DismissListener listener) {
		this.dismissListener = listener;
	}

	private List<QueuedDialog> getQueue() {
		if (this.queue == null) {
			this.queue = new LinkedList<QueuedDialog>();
		}

		return this.queue;
	}

	/**
	 * Enqueues a {@link QueuedDialog}. If the queue was empty, the given
	 * dialog is shown.
	 * 
	 * @param dialog
	 */
	public final void enqueue(QueuedDialog dialog) {
		if (dialog != null) {
			List<QueuedDialog> queue = this.getQueue();
			// Dismiss handling locks on the same list, so adding and advancing do not interleave.
			synchronized (queue) {
				queue.add(dialog);

				// show only if it is the first in the queue (otherwise, it will be shown
				// automatically when it gets its turn)
				if (queue.size() == 1) {
					// Later dialogs are shown by QueueDismissListener when the head is dismissed.
					this.showNext(true);
				}
			}
		}
	}

	void showNext(boolean cancelable) {
		List<QueuedDialog> queue = this.getQueue();
		// Without an activity nothing is shown; the head stays queued until onResume.
		if (queue.size() > 0 && this.activity != null) {
			QueuedDialog dialog = queue.get(0);
			dialog.prepare();
			// The holder records which activity instance showed the dialog.
			dialog.setHolder(this.activity.hashCode());
			dialog.setDismissListener(new QueueDismissListener(this, queue));
			dialog.show(this.activity, cancelable);
		}
	}

	private static void cancelItem(QueuedDialog dialog) {
		// The listener is detached first so that dismissing does not remove the dialog from the
		// queue; it stays at the head to be shown again.
		dialog.setDismissListener(null);
		dialog.dismiss(true);
	}

	public final void setActivity(Activity activity) {
		this.activity = activity;
	}

	public final void initQueue() {
		if (this.queue == null) {
			this.queue = new LinkedList<QueuedDialog>();
		}
	}

	public final void onResume() {
		List<QueuedDialog> queue = this.getQueue();
		if (queue.size() > 0) {
			QueuedDialog dialog = queue.get(0);
			Object holder = dialog.getHolder();

			// activity could have been recently recreated:
			// drop the first dialog if its holder is a different activity
			if (dialog.isShowing() && holder != null && !holder.equals(this.activity.hashCode())) {
				cancelItem(dialog);
			}
		}

		// re-display the first dialog
		this.showNext(false);
	}

	public final void onPause() {
		List<QueuedDialog> queue = this.getQueue();
		if (queue.size() > 0) {
			QueuedDialog dialog = queue.get(0);
			Object holder = dialog.getHolder();

			// stop receiving callbacks for a dialog held by this activity
			if (holder != null && holder.equals(this.activity.hashCode())) {
				cancelItem(dialog);
			}
		}
	}

	public final void clearQueue() {
		this.getQueue().clear();
		// The next getQueue() creates a fresh list; listeners already attached still hold the old
		// one.
		this.queue = null;
	}

	public final void detachActivity() {
		// Dismissals after detaching are still reported to dismissListener.
		this.activity = null;
		// do not release dismissListener!
	}
}
