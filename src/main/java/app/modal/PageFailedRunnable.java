package app.modal;

final class PageFailedRunnable implements Runnable {

	private Host host;
	
	PageFailedRunnable(Host host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		// Defers Host.pageFailed to wherever this runnable gets posted.
		Host.pageFailed(this.host);
	}
}
