/*
 * Keeps the connected flag captured when queued and passes it to the renderer's
 * onNetworkStateChanged when the GL thread runs it.
 */
package com.galvarex;

final class NetworkStateRunnable implements Runnable {
    
    private MabGLSurfaceView view;
    private boolean connected;

    NetworkStateRunnable(MabGLSurfaceView view, boolean connected) {
        this.view = view;
        this.connected = connected;
    }
    
	public final void run()
	{
		view.renderer.onNetworkStateChanged(connected);
	}

}
