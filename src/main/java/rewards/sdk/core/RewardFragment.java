package rewards.sdk.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.core.DismissListener;
import app.core.QueuedDialog;
import app.dialog.DialogQueue;

/**
 * A fragment without a view that shows reward dialogs one at a time over its activity. The queue
 * follows the activity: a dialog is taken down on pause and shown again on resume.
 */
public class RewardFragment extends Fragment {

	private final DialogQueue queue = new DialogQueue();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.queue.initQueue();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.queue.setActivity(getActivity());
		this.queue.onResume();
	}

	@Override
	public void onPause() {
		this.queue.onPause();
		super.onPause();
	}

	@Override
	public void onDetach() {
		this.queue.detachActivity();
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		this.queue.clearQueue();
		super.onDestroy();
	}

	public final void setOnDismissListener(DismissListener listener) {
		this.queue.setOnDismissListener(listener);
	}

	/**
	 * Queues the dialog; it shows at once if no other dialog is waiting. Call it on the main
	 * thread.
	 */
	public final void showPoptart(QueuedDialog dialog) {
		this.queue.enqueue(dialog);
	}
}
