/*
 * Carries a resource id to the renderer's setSplashScreenResource on whatever thread runs it.
 */
package com.galvarex;

final class SplashResourceRunnable implements Runnable
{
	private MabGLSurfaceView		host;
	private int					resourceId;
	
	SplashResourceRunnable(MabGLSurfaceView host_, int resource_)
	{
		host		= host_;
		resourceId	= resource_;
	}
	@Override
	public final void run()
	{
		host.renderer.setSplashScreenResource(resourceId);			
	}
}
