package ralvira.framework.impl;

import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;

/**
 * The GL of the current surface, the logical screen size (width and height) and the display size
 * in pixels.
 */
public class GLGraphics {
	GL10 gl;
	int width, height;
	int displayWidth, displayHeight;

	GLGraphics(GLSurfaceView glView, int width, int height, int displayWidth, int displayHeight) {
		this.width = width;
		this.height = height;
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
	}

	public GL10 getGL() {
		return gl;
	}

	void setGL(GL10 gl) {
		this.gl = gl;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getDisplayWidth() {
		return displayWidth;
	}

	public int getDisplayHeight() {
		return displayHeight;
	}
}
