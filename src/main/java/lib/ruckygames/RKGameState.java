package lib.ruckygames;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.eltemex.ntrpspeed.gDat;

import ralvira.framework.Game;
import ralvira.framework.Input.TouchEvent;
import ralvira.framework.Screen;
import ralvira.framework.impl.GLGame;
import ralvira.framework.impl.GLGraphics;

/**
 * A game screen: updateEx and renderEx once a frame, with this update's touch events, waits and
 * the fade between states.
 */
public abstract class RKGameState extends Screen {
	public GLGame glGame;
	private List<TouchEvent> touches = new ArrayList<TouchEvent>();
	private int wait = 0;

	public RKGameState(Game game) {
		super(game);
		glGame = (GLGame) game;
	}

	public RKGameState(Game game, int no) {
		this(game);
	}

	public abstract void updateEx();

	public abstract void renderEx(GL10 gl);

	/**
	 * Takes the touch events once. While a fade runs, updateEx is held back and the fade's end
	 * switches to gDat.next_state; a wait skips updates too.
	 */
	public void update(float deltaTime) {
		touches = game.getInput().getTouchEvents();
		if (RKLib.fadeOut > 0) {
			if (--RKLib.fadeOut == 0) {
				RKLib.fadeIn = RKLib.FADE_CTT;
				gDat.chgState(game);
			}
			return;
		}
		if (RKLib.fadeIn > 0)
			RKLib.fadeIn--;
		if (wait > 0) {
			wait--;
			return;
		}
		updateEx();
	}

	public void present(float deltaTime) {
		GLGraphics g = glGame.getGLGraphics();
		GL10 gl = g.getGL();
		gl.glViewport(0, 0, g.getDisplayWidth(), g.getDisplayHeight());
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, g.getWidth(), g.getHeight(), 0, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		renderEx(gl);
		float alpha = RKLib.fadeOut > 0 ? 1 - RKLib.fadeOut / (float) RKLib.FADE_CTT
				: RKLib.fadeIn / (float) RKLib.FADE_CTT;
		if (alpha > 0)
			RKGraphic.fill(alpha);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
	}

	public void backpush() {
	}

	/** Skips the next n updates. */
	public void waitSet(int n) {
		wait = n;
	}

	public int touchCount() {
		return touches.size();
	}

	/** Event i is a press. */
	public boolean touchDown(int i) {
		return touches.get(i).type == TouchEvent.TOUCH_DOWN;
	}

	/** Something was pressed in this update. */
	public boolean touchDown() {
		for (int i = 0; i < touches.size(); i++)
			if (touchDown(i))
				return true;
		return false;
	}

	/** Event i lies inside rect, on the logical screen. */
	public boolean touchCheck(int i, CRect rect) {
		GLGraphics g = glGame.getGLGraphics();
		float x = touches.get(i).x * g.getWidth() / (float) g.getDisplayWidth();
		float y = touches.get(i).y * g.getHeight() / (float) g.getDisplayHeight();
		return x >= rect.x && x < rect.x + rect.w && y >= rect.y && y < rect.y + rect.h;
	}

	public boolean touchCheck(CRect rect) {
		return touchCount() > 0 && touchCheck(0, rect);
	}
}
