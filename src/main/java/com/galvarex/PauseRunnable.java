/*
 * Queued by onPause before the surface pauses, it calls the renderer's onPause.
 */
package com.galvarex;

final class PauseRunnable implements Runnable {
    
    private MabGLSurfaceView view;
    
    PauseRunnable(MabGLSurfaceView view) {
        this.view = view;
    }
    
    public final void run()
    {
        view.renderer.onPause();
    }
    
}
