/*
 * Passes a window focus change to the renderer's onWindowFocusChanged when run.
 */
package com.galvarex;

final class WindowFocusRunnable implements Runnable
{
	private MabGLSurfaceView	host;
	private boolean			hasFocus;
	
	WindowFocusRunnable(MabGLSurfaceView host_, boolean hasFocus_)
	{
		host		= host_;
		hasFocus 	= hasFocus_;
	}
	
	@Override
	public final void run() 
	{
		host.renderer.onWindowFocusChanged(hasFocus);
	}

}
