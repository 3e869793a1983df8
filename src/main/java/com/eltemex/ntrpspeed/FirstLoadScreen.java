/*
 * Shows a splash screen for its first updates, then loads the game assets and switches to the main
 * menu.
 */
package com.eltemex.ntrpspeed;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CColor;
import lib.ruckygames.CPoint;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKGraphic;
import lib.ruckygames.RKLib;

public class FirstLoadScreen extends RKGameState {
	private int ctt = 0;

	public FirstLoadScreen(Game game) {
		super(game);
		RKLib.FadeNo();
	}

	public void updateEx() {
		ctt++;
		// From the tenth update on, this branch loads assets and pushes the main menu. The counter
		// keeps rising, so it repeats on every later update until the state changes.
		if (ctt != 1 && ctt >= 10) {
			Assets.load(glGame);
			gDat.pushState(gDat.GMSTATE_MAINMENU);
		}
	}

	public void renderEx(GL10 gl) {
		// The backdrop is drawn first so that the second sprite, scaled by 1.12, sits on top of
		// it.
		RKGraphic.drawSprite(Assets.disp_reg[1], CPoint.center(160, 240),
				new CPoint(720, 1280));

		RKGraphic.drawSprite(Assets.disp_reg[0], CPoint.center(160, 240),
				new CPoint(1.12f, 1.12f), new CColor(1f));
	}
}
