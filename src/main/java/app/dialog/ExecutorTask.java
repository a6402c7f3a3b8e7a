package app.dialog;

/**
 * Runs parent.report(null) on whatever thread executes this task.
 */
final class ExecutorTask implements Runnable {
	
	private Reporter parent;

	ExecutorTask(Reporter parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		this.parent.report(null);
	}
}
