package lib.ruckygames;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import ralvira.framework.gl.TextureRegion;
import ralvira.framework.impl.GLGraphics;

/**
 * Draws texture regions on the logical screen (y downward). The art is made for a screen twice as
 * wide, so a region is drawn at half its texel size.
 */
public class RKGraphic {
	/** Set by RKGameActivity.onCreate. */
	static GLGraphics glGraphics;
	private static FloatBuffer vertices = ByteBuffer.allocateDirect(16 * 4)
			.order(ByteOrder.nativeOrder()).asFloatBuffer();

	/** How far the 480-high design area moves down to sit in the middle of the screen. */
	static float centerY() {
		return (glGraphics.getHeight() - 480) / 2.0f;
	}

	/** Sets up the GL state for sprites; a new surface needs it again. */
	public static void Init() {
		GL10 gl = glGraphics.getGL();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	public static void drawSprite(TextureRegion region, CPoint pos) {
		drawSprite(region, pos, new CPoint(1, 1), new CColor(1f), 0);
	}

	public static void drawSprite(TextureRegion region, CPoint pos, float alpha) {
		drawSprite(region, pos, new CPoint(1, 1), new CColor(alpha), 0);
	}

	public static void drawSprite(TextureRegion region, CPoint pos, CColor col) {
		drawSprite(region, pos, new CPoint(1, 1), col, 0);
	}

	public static void drawSprite(TextureRegion region, CPoint pos, CPoint sc) {
		drawSprite(region, pos, sc, new CColor(1f), 0);
	}

	public static void drawSprite(TextureRegion region, CPoint pos, CPoint sc, CColor col) {
		drawSprite(region, pos, sc, col, 0);
	}

	/** The region centred at pos, scaled by sc, turned rot degrees and tinted by col. */
	public static void drawSprite(TextureRegion region, CPoint pos, CPoint sc, CColor col, float rot) {
		GL10 gl = glGraphics.getGL();
		region.texture.bind();
		gl.glColor4f(col.r, col.g, col.b, col.a);
		gl.glPushMatrix();
		gl.glTranslatef(pos.x, pos.y, 0);
		gl.glRotatef(rot, 0, 0, 1);
		quad(gl, region.width / 4 * sc.x, region.height / 4 * sc.y, region.u1, region.v1, region.u2, region.v2);
		gl.glPopMatrix();
	}

	/** Covers the whole screen in black at alpha (the fade). */
	static void fill(float alpha) {
		GL10 gl = glGraphics.getGL();
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(0, 0, 0, alpha);
		gl.glPushMatrix();
		gl.glTranslatef(glGraphics.getWidth() / 2.0f, glGraphics.getHeight() / 2.0f, 0);
		quad(gl, glGraphics.getWidth() / 2.0f, glGraphics.getHeight() / 2.0f, 0, 0, 0, 0);
		gl.glPopMatrix();
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	/** A quad of half size hw x hh around the origin, as a triangle strip. */
	private static void quad(GL10 gl, float hw, float hh, float u1, float v1, float u2, float v2) {
		vertices.clear();
		vertices.put(-hw).put(-hh).put(u1).put(v1).put(hw).put(-hh).put(u2).put(v1);
		vertices.put(-hw).put(hh).put(u1).put(v2).put(hw).put(hh).put(u2).put(v2);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
