/*
 * Runnable that calls the parent Reporter's report method, passing null.
 */
package app.dialog;

final class ReportRunnable implements Runnable {
	
	private Reporter parent;

	ReportRunnable(Reporter parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		this.parent.report(null);
	}
}
