package com.galvarex;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.lang.reflect.Method;

final class MabGLSurfaceView extends GLSurfaceView
{
	/** Are Input events enabled? */
	public boolean eventsEnabled = true;
	
	MabRenderer renderer;
	private MabInput input;


	
	public MabGLSurfaceView(Context context) {
		super(context);
		
		// The EGL version and config chooser must be set before setRenderer, which rejects later
		// changes.
		setEGLContextClientVersion(2);
		setEGLConfigChooser(new EglConfigChooser(this));
		
		// Preserve the EGL context on pause, if this Android version supports it
		try {
			// The method is looked up by name, so this also runs where it does not exist. Any
			// failure is ignored, and the context may then be lost on pause.
			Method method = null;
			Method[] methods = getClass().getMethods();
			for (Method m : methods) {
				if (m.getName().equals("setPreserveEGLContextOnPause")) {
					method = m;
					break;
				}
			}
			if (method != null)
				method.invoke(this, true);
		}
		catch (Exception e) {
		}
		
		// Create a renderer
		renderer = new MabRenderer(context);
		setRenderer(renderer);
		
		// Create the input
		input = new MabInput();
	}

	
	/**
	 * Blocks the caller until CleanupRunnable notifies. Calling this on the GL thread would wait
	 * forever, because the job could never run there.
	 */
	public final void waitForCleanup()
	{
		// Clean up the mab engine
		if (renderer != null) {
			CleanupRunnable job = new CleanupRunnable(this);
			queueEvent(job);

			// Wait while cleanup happens before returning
			try {
			    MabLog.msg("Starting wait");
			    // The lock is the job itself, which is the same object CleanupRunnable notifies
			    // on; its done flag covers a notify that comes before the wait.
			    synchronized (job) {
			        while (!job.done)
			            job.wait();
			    }
                MabLog.msg("Ending wait");
			}
			catch (InterruptedException e) {
				MabLog.err("Cleanup interrupted before finishing");
			}
		}
	}
	
	public final boolean queueRunnable(Runnable job)
	{
		if (renderer == null)
			return false;
		queueEvent(job);
		return true;
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent e)
	{
		// Send input events if things are created and input is enabled
		if (eventsEnabled && renderer != null) {
			return input.onTouchEvent(e);
		}
		// The touch is left unhandled when events are disabled or there is no renderer.
		return false;
	}
	
	public final void queueBackPressed()
	{
		if (renderer != null) {
			queueEvent(new BackPressedRunnable(this));
		}
	}
	
	@Override
	public final void onPause() {
		// The pause job is queued before the GL thread pauses. Both steps are skipped while
		// renderer is null.
		if (renderer != null) {
			queueEvent(new PauseRunnable(this));
			super.onPause();
		}
	}
	
	@Override
	public final void onResume() {
		if (renderer != null) {
			queueEvent(new ResumeRunnable(this));
			super.onResume();
		}
	}
	
	public final void queueStopped() {
		if (renderer != null) {
			queueEvent(new StoppedRunnable(this));
		}
	}
	
	public final void queueRestarted() {
		if (renderer != null) {
			queueEvent(new RestartedRunnable(this));
		}
	}
	
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (renderer != null) {
			MabLog.msg("onWindowFocusChanged(" + hasFocus + ")");
			queueEvent(new WindowFocusRunnable(this, hasFocus));
		}
	}

	public final void queueGenericMessage(String message, int code)
	{
		if (renderer != null) {
			queueEvent(new GenericMessageRunnable(this, message, code));
		}
	}
	
	public final void queueSplashScreenResource(int resource_id)
	{
		if (renderer != null) {
			queueEvent(new SplashResourceRunnable(this, resource_id));
		}
	}
	
	public final void queueNetworkState(boolean connected)
	{
		if (renderer != null) {
			queueEvent(new NetworkStateRunnable(this, connected));
		}
	}
}
