package app.modal;

final class RefreshRunnable implements Runnable {

	private Host host;
	
	RefreshRunnable(Host host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		// Defers Host.refresh to wherever this runnable gets posted.
		Host.refresh(this.host);
	}
}
