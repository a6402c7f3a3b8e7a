/*
 * Shows a splash image as a full-screen textured quad through GLES 2. init builds the shader
 * program, the vertex buffer and a texture from a drawable; updateViewSize keeps the surface size
 * that renderTexture uses as its viewport each frame; tearDown frees the program and the texture.
 * Every call needs a current GL context on the calling thread, and init must run before the first
 * renderTexture.
 */
package com.galvarex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a drawable as a full-screen textured quad with GLES2, on the GL thread, until the engine's
 * graphics take over.
 */
final class MabSplashScreen
{
	private static final String VERTEX_SHADER =
		"attribute vec2 a_position;\n" +
		"attribute vec2 a_uv;\n" +
		"varying vec2 v_uv;\n" +
		"void main() { v_uv = a_uv; gl_Position = vec4(a_position, 0.0, 1.0); }\n";
	private static final String FRAGMENT_SHADER =
		"precision mediump float;\n" +
		"uniform sampler2D u_texture;\n" +
		"varying vec2 v_uv;\n" +
		"void main() { gl_FragColor = texture2D(u_texture, v_uv); }\n";

	/** x, y, u, v for a triangle strip over the whole view. */
	private static final float[] QUAD = {
		-1f, -1f, 0f, 1f,
		 1f, -1f, 1f, 1f,
		-1f,  1f, 0f, 0f,
		 1f,  1f, 1f, 0f,
	};

	private int program = 0;
	private int texture = 0;
	/**
	 * Zero until updateViewSize runs, which leaves a zero-size viewport, so nothing is drawn.
	 */
	private int width = 0;
	private int height = 0;
	private FloatBuffer quad;

	public void init(Context context, int drawable_id)
	{
		// A direct buffer in native byte order, because GL reads vertex data straight from its
		// memory: 16 floats at 4 bytes each give 64 bytes.
		quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		quad.put(QUAD).position(0);

		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);

		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		texture = ids[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		// Clamping at the edges with linear filtering and no mipmaps keeps a texture of any size,
		// not just powers of two, complete under GLES 2.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable_id);
		// If the drawable can't be decoded, the texture gets no image, and GLES 2 samples an
		// incomplete texture as opaque black.
		if (bitmap != null)
		{
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			// GL holds its own copy after the upload, so the bitmap's pixels can be freed at once.
			bitmap.recycle();
		}
	}

	public void updateViewSize(int w, int h)
	{
		width = w;
		height = h;
	}

	public void renderTexture()
	{
		GLES20.glViewport(0, 0, width, height);
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glUseProgram(program);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_texture"), 0);

		int position = GLES20.glGetAttribLocation(program, "a_position");
		int uv = GLES20.glGetAttribLocation(program, "a_uv");
		// The attribute pointer reads from the buffer's current position, so the position goes
		// back to float 0 for x and y.
		quad.position(0);
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
		GLES20.glEnableVertexAttribArray(position);
		// A stride of 16 bytes is one four-float vertex; starting at float 2 points the uv
		// attribute at the first u.
		quad.position(2);
		GLES20.glVertexAttribPointer(uv, 2, GLES20.GL_FLOAT, false, 16, quad);
		GLES20.glEnableVertexAttribArray(uv);

		// The bottom corners take v = 1 and the top corners v = 0 because the bitmap is uploaded
		// with its top row at v = 0, so the image draws upright.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(position);
		GLES20.glDisableVertexAttribArray(uv);
	}

	public void tearDown()
	{
		GLES20.glDeleteTextures(1, new int[] { texture }, 0);
		GLES20.glDeleteProgram(program);
		texture = 0;
		program = 0;
	}

	private static int compile(int type, String source)
	{
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}
}
