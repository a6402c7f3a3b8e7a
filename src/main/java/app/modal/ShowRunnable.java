/*
 * Shows the host's current dialog when run, and does nothing if none is set.
 */
package app.modal;

final class ShowRunnable implements Runnable {
	
	private Host host;
	
	ShowRunnable(Host host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		if(this.host.dialog != null) {
			this.host.dialog.show();
		}
	}
	
}
