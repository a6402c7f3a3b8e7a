/*
 * Captures a message string and code and, when run, passes them to the host view's renderer
 * through genericMessage.
 */
package com.galvarex;

final class GenericMessageRunnable implements Runnable
{
	private MabGLSurfaceView	host;
	private String 	message;
	private int		code;
	
	GenericMessageRunnable(MabGLSurfaceView host_, String message_, int code_)
	{
		host 	= host_;
		message	= message_;
		code	= code_;
	}
	
	@Override
	public final void run()
	{
		host.renderer.genericMessage(message, code);
	}
}
