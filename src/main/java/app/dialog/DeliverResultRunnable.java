/*
 * Hands the fetcher its stored result, then clears the fetcher's pending task.
 */
package app.dialog;

final class DeliverResultRunnable implements Runnable {
	private Fetcher owner;
	
	DeliverResultRunnable(Fetcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Fetcher.deliverResult(this.owner, this.owner.result);
		Fetcher.setPendingTask(this.owner, null);
	}
	
}
