/*
 * Queued on the GL thread by queueRestarted, it calls the renderer's onRestarted.
 */
package com.galvarex;

final class RestartedRunnable implements Runnable {
    
    private MabGLSurfaceView view;
    
    RestartedRunnable(MabGLSurfaceView view) {
        this.view = view;
    }
    
    public final void run()
    {
        view.renderer.onRestarted();
    }

}
