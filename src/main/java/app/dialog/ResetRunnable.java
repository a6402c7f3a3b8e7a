/*
 * Clears the fetcher's active task through its static setter, when run.
 */
package app.dialog;

final class ResetRunnable implements Runnable {
	private Fetcher owner;
	
	ResetRunnable(Fetcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Fetcher.setActiveTask(this.owner, null);
	}
	
}
