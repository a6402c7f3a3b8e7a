package com.galvarex;

final class CleanupRunnable implements Runnable {
    
    private MabGLSurfaceView view;

    CleanupRunnable(MabGLSurfaceView view) {
        this.view = view;
    }
    
	public final void run()
	{
		// Notifies on this object, which waitForCleanup holds as its wait lock.
		view.renderer.cleanUp();
		synchronized (this) {
			notifyAll();
		}
	}

}
