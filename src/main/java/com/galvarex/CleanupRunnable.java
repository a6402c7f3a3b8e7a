package com.galvarex;

final class CleanupRunnable implements Runnable {
    
    private MabGLSurfaceView view;
    /** Set under the lock before notifying, so a waiter that comes late does not wait. */
    boolean done = false;

    CleanupRunnable(MabGLSurfaceView view) {
        this.view = view;
    }
    
	public final void run()
	{
		// Notifies on this object, which waitForCleanup holds as its wait lock.
		view.renderer.cleanUp();
		synchronized (this) {
			done = true;
			notifyAll();
		}
	}

}
