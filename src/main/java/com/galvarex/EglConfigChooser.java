/*
 * Picks the EGL configuration for the OpenGL ES 2 surface. It asks EGL for configs meeting a
 * minimum spec, then walks the list. The first config with depth of at least 16 and stencil of at
 * least 8 becomes the fallback. The first of those with exactly 5/6/5 colour and no alpha becomes
 * the choice, and one that also reports the nonlinear depth encoding wins at once. Without an
 * exact colour match the fallback is returned, and null if no config passed the depth and stencil
 * test.
 */
package com.galvarex;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

final class EglConfigChooser 
	implements GLSurfaceView.EGLConfigChooser
{
	/**
	 * Out parameter for eglGetConfigAttrib, reused by every query.
	 */
	private int attribBuffer[] = new int[1];
	
	public EglConfigChooser(MabGLSurfaceView view) 
	{
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
	{
		EGLConfig fallback 	= null;
		EGLConfig best		= null;
		
		int[] configSpec = {
			EGL10.EGL_RED_SIZE,			5,
			EGL10.EGL_GREEN_SIZE,		6,
			EGL10.EGL_BLUE_SIZE,		5,
			EGL10.EGL_ALPHA_SIZE,		0,
			EGL10.EGL_DEPTH_SIZE,		16,
			EGL10.EGL_STENCIL_SIZE,		8,
			EGL10.EGL_RENDERABLE_TYPE,	4, // EGL_OPENGL_ES2_BIT
			EGL10.EGL_NONE,
		};

		int numConfigs[] = new int[1];

		// This first call passes a null array, so it only writes the match count into numConfigs,
		// which sizes the array for the second call.
		if (!egl.eglChooseConfig(display, configSpec, null, 0, numConfigs)) 
		{
			throw new IllegalArgumentException("eglChooseConfig failed");
		}

		int numConfigsFinal = numConfigs[0];
		if (numConfigsFinal <= 0) 
		{
			throw new IllegalArgumentException("No configs match configSpec");
		}

		EGLConfig[] configs = new EGLConfig[numConfigsFinal];
		if (!egl.eglChooseConfig(display, configSpec, configs, numConfigsFinal, numConfigs)) 
		{
			throw new IllegalArgumentException("eglChooseConfig#2 failed");
		}

		for (EGLConfig current : configs)
		{
			int depth_size		= getConfigAttrib(egl, display, current, EGL10.EGL_DEPTH_SIZE,	0);
			int stencil_size	= getConfigAttrib(egl, display, current, EGL10.EGL_STENCIL_SIZE,	0);

			if ((depth_size	>= 16) && (stencil_size >= 8))
			{
				if(fallback == null)
				{
					fallback = current;
				}
			}

			else
			{
				continue;
			}

			int red_size	= getConfigAttrib(egl, display, current, EGL10.EGL_RED_SIZE,		0);
			int green_size	= getConfigAttrib(egl, display, current, EGL10.EGL_GREEN_SIZE,		0);
			int blue_size	= getConfigAttrib(egl, display, current, EGL10.EGL_BLUE_SIZE,		0);
			int alpha_size	= getConfigAttrib(egl, display, current, EGL10.EGL_ALPHA_SIZE,		0);					
			
			// EGL_DEPTH_ENCODING_NV
			int depth_encoding   = getConfigAttrib(egl, display, current, 0x30E2, 0);

			// EGL treats requested colour sizes as minimums, so larger configs can come back; this
			// check keeps only exact 5/6/5 with no alpha. For example, a config with depth 24,
			// stencil 8 and 8/8/8/8 colour can become the fallback but is skipped here.
			if ((red_size != 5) || (green_size != 6) || (blue_size != 5) || (alpha_size != 0))
			{
				continue;
			}

			// EGL_DEPTH_ENCODING_NONLINEAR_NV
			if (depth_encoding == 0x30E3)
			{
				MabLog.msg("Using nVidia EGL_DEPTH_ENCODING_NV");
				best = current;
				break;
			}

			if (best == null)
			{
				best = current;
			}
		}

		if (best == null)
		{
			best = fallback;
		}

		return best;
	}

	/**
	 * Returns the attribute's value, or 0 when the query fails.
	 */
	private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config,	int attribute, int defaultSize)
	{
		if (egl.eglGetConfigAttrib(display, config, attribute, attribBuffer))
		{
			return attribBuffer[0];
		}

		return 0;
	}
}
