/*
 * Loads one asset image into a GL texture through FileIO and the GL held by GLGraphics, and
 * records its pixel size, which TextureRegion divides by to turn texels into UVs. The constructor
 * loads at once, so it needs the GL of GLGraphics to be current when it runs. bind and dispose act
 * on the id from the latest load.
 */
package ralvira.framework.gl;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import ralvira.framework.FileIO;
import ralvira.framework.impl.GLGame;
import ralvira.framework.impl.GLGraphics;

/**
 * A PNG from the assets uploaded as a GL texture. A new GL context loses it: reload uploads it
 * again.
 */
public class Texture {
	GLGraphics glGraphics;
	FileIO fileIO;
	String fileName;
	int textureId;
	public int width;
	public int height;

	public Texture(GLGame glGame, String fileName) {
		this.glGraphics = glGame.getGLGraphics();
		this.fileIO = glGame.getFileIO();
		this.fileName = fileName;
		load();
	}

	private void load() {
		GL10 gl = glGraphics.getGL();
		int[] textureIds = new int[1];
		// Each load asks for a new id, so reload gives a fresh id instead of reusing the old one.
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		InputStream in = null;
		try {
			in = fileIO.readAsset(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// Only bound long enough to upload and set filtering; binding 0 afterwards leaves no
			// texture bound for later draws.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			// GL now holds its own copy of the pixels, so the bitmap's memory can be freed.
			bitmap.recycle();
		} catch (IOException e) {
			// A missing or unreadable asset ends in an unchecked exception instead of a texture
			// with no image.
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}

	public void reload() {
		load();
	}

	public void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	/**
	 * Unbinds first, then frees the id on the GL side.
	 */
	public void dispose() {
		GL10 gl = glGraphics.getGL();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		gl.glDeleteTextures(1, new int[] { textureId }, 0);
	}
}
