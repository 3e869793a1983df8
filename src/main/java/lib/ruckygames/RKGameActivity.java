package lib.ruckygames;

import android.os.Bundle;
import android.view.KeyEvent;

import ralvira.framework.impl.GLGame;

/**
 * The game's activity: hands its graphics to RKGraphic and the back key to backPush.
 */
public abstract class RKGameActivity extends GLGame {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RKGraphic.glGraphics = getGLGraphics();
	}

	public abstract void backPush();

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPush();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
