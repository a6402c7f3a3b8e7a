/*
 * Drives the native renderer from GLSurfaceView callbacks and forwards app lifecycle, back button,
 * focus, network and generic messages to native functions. Drawing starts in stages across frames:
 * the first frame shows the splash, the second shows it again, tears it down and initialises
 * native graphics, and each later frame triggers OnDrawFrame listeners and renders. Every public
 * callback is synchronized on the renderer, so calls arriving from the UI thread and the GL thread
 * run one at a time.
 */
package com.galvarex;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MabRenderer implements GLSurfaceView.Renderer
{
	Context context;
	
    public static MabEvent OnDrawFrame = new MabEvent();
	
	/**
	 * Set by cleanUp; after it onDrawFrame draws nothing.
	 */
	private boolean exited = false;
	private boolean is_paused = false;
	private boolean is_splash_valid = false;
	private int splash_resource = 0;
	/**
	 * Placeholder size until onSurfaceChanged reports the real one; the splash and
	 * nativeInitGraphics use whatever is stored here.
	 */
	private int width = 320;
	private int height = 240;
	/**
	 * Startup stage: 0 before the splash, 1 after the first splash frame, 2 once native graphics
	 * are initialised.
	 */
	private int app_state = 0;
	
	MabSplashScreen splash_renderer = null;
	
	public MabRenderer(Context iContext)
	{
		context = iContext;
	}
		
	public synchronized void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// Only acquire the graphics context while the app is not paused
		if(!is_paused)
		{
			// The loading wheel is shown only for the duration of the native acquisition call.
			MabLog.msg("onSurfaceCreated - calling context aquired");
			MabActivity.getInstance().displayLoadingWheel(true, 0.5f);
			nativeOnGraphicsContextAquired();
			MabActivity.getInstance().displayLoadingWheel(false, 0.5f);
		}
	}

	public synchronized void onSurfaceChanged(GL10 gl, int w, int h)
	{
		width = w;
		height = h;
		nativeResize(width, height);
	}
	
	public synchronized void onDrawFrame(GL10 gl)
	{
		if(!exited)
		{
			if(app_state == 2)
			{
				// Notify frame listeners, then render
				OnDrawFrame.trigger();
				nativeRender();
			}
			else if(app_state == 1)
			{
				// The splash is drawn and torn down before nativeInitGraphics runs in the same
				// frame, and the stage only advances after init returns.
				drawSplashScreenPostInit();
				nativeInitGraphics(width, height);
				app_state = 2;
			}
			else if(app_state == 0)
			{
				drawSplashScreenPreInit();
				app_state = 1;
			}
		}
	}
	
	public synchronized void cleanUp()
	{
		MabLog.msg("Calling native done");
		nativeDone();
		
		exited = true;
	}
	
	public synchronized void onBackPressed()
	{
		nativeOnBackButtonPressed();
	}
	
	public synchronized void onPause()
	{
		// The flag is set before the native calls, so an onSurfaceCreated waiting on this lock
		// sees the pause.
		is_paused = true;

		nativeApplicationPaused();
		nativeOnGraphicsContextLost();
	}
	
	public synchronized void onResume()
	{
		is_paused = false;
		
		nativeApplicationResumed();
	}
			
	public synchronized void onStopped()
	{
		nativeApplicationStopped();
	}
			
	public synchronized void onRestarted()
	{
		nativeApplicationRestarted();
	}
			
	public synchronized void onWindowFocusChanged(boolean focused)
	{
		nativeApplicationFocusChanged(focused);
	}

	public synchronized void genericMessage(String text, int code)
	{
		MabLog.msg("Generic message: "+text+" ("+code+")");
		nativeGenericMessage(text, code);
	}
			
	private static native void nativeInitGraphics(final int width, final int height);
	private static native void nativeResize(int iWidth, int iHeight);
    private static native void nativeRender();
    private static native void nativeDone();
	private static native void nativeOnGraphicsContextAquired();
	private static native void nativeOnGraphicsContextLost();
	public static native void nativeOnBackButtonPressed();
	public static native void nativeOnOFDashboardAppear();
	public static native void nativeOnOFDashboardDisappear();
	public static native void nativeGenericMessage(String text, int integer);
	public static native void nativeApplicationPaused();
	public static native void nativeApplicationResumed();
	public static native void nativeApplicationStopped();
	public static native void nativeApplicationRestarted();
	public static native void nativeApplicationFocusChanged(boolean focused);
	public static native void nativeNetworkStateChanged(boolean connected);
	
	public void setSplashScreenResource(int splash_drawable_id)
	{
		splash_resource = splash_drawable_id;
		// Both splash draw methods return early until this is set, so it must be called before the
		// first frame for a splash to appear.
		is_splash_valid = true;
	}
	
	private void drawSplashScreenPreInit()
	{
		if(!is_splash_valid)
		{
			MabLog.msg("No Splash Screen resource set in your applications Activity");
			return;
		}
		
        splash_renderer = new MabSplashScreen();
        splash_renderer.init(context, splash_resource);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        splash_renderer.updateViewSize(width, height);
        splash_renderer.renderTexture();
	}
	
	private void drawSplashScreenPostInit()
	{
		if(!is_splash_valid)
		{
			MabLog.msg("No Splash Screen resource set in your applications Activity");
			return;
		}
		
        // Relies on the splash renderer created by drawSplashScreenPreInit on the previous frame;
        // it is released here.
        splash_renderer.renderTexture();
        splash_renderer.tearDown();
        splash_renderer = null;
	}
	
    public static float getContentScale()
    {
    	return(MabActivity.getInstance().getResources().getDisplayMetrics().density);
    }
    
	public synchronized void onNetworkStateChanged(boolean is_connected)
	{
		nativeNetworkStateChanged(is_connected);
	}
}
