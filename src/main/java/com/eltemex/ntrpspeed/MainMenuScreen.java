/*
 * Runs the title menu. A touch on one of six buttons is stored in btnb, plays that button's sound
 * and calls waitSet(5). A later update then performs the action and clears btnb: the two match
 * buttons set gDat.mode and push the game state, three others push their own state, and the last
 * calls RKLib.serverRKPush. btnPos supplies the centre used for both hit tests and drawing, so a
 * button is touched where it is drawn.
 */
package com.eltemex.ntrpspeed;

import ralvira.framework.Game;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CPoint;
import lib.ruckygames.CRect;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKLib;

public class MainMenuScreen extends RKGameState {
	/**
	 * This holds the button picked by the last touch, or GBTN_NO, and renderEx draws that button
	 * in its pressed look.
	 */
	private int btnb = gDat.GBTN_NO;

	public MainMenuScreen(Game game) {
		super(game);
		btnb = gDat.GBTN_NO;
		// Card graphics are reloaded with the stored design each time this menu is constructed.
		Assets.cardReload(glGame, Settings.getOther(Settings.OTHERD_CARD_DESIGN));
		glGame.ShowAd(true);
	}

	public void backpush() {

	}

	/**
	 * x is always 160 and only y differs; for example, GBTN_SCORE is centred at (160, 276). Any
	 * unlisted id gets (160, 240).
	 */
	private CPoint btnPos(int no) {
		CPoint p;
		switch (no) {
		case gDat.GBTN_VSCPU:
			p = new CPoint(160, 160);
			break;
		case gDat.GBTN_VSPL:
			p = new CPoint(160, 212);
			break;
		case gDat.GBTN_SCORE:
			p = new CPoint(160, 276);
			break;
		case gDat.GBTN_RULE:
			p = new CPoint(160, 316);
			break;
		case gDat.GBTN_OPTION:
			p = new CPoint(160, 356);
			break;
		case gDat.GBTN_RUCKY:
			p = new CPoint(160, 406);
			break;
		default:
			p = new CPoint(160, 240);
			break;
		}
		return p;
	}

	private boolean btnTouch(int no) {
		CPoint p = btnPos(no);
		// The hit area comes from gDat.btnRect around the same centre that renderEx draws at.
		return touchCheck(gDat.btnRect(no, p));
	}

	@Override
	public void updateEx() {
		boolean gogame;

		// A button stored on an earlier update is acted on here once, because btnb is reset at the
		// end of the branch.
		if (btnb != gDat.GBTN_NO) {
			gogame = false;

			// VS CPU sets GMODE_VSCPU and VS player GMODE_2P before the game state is pushed.
			if (btnb == gDat.GBTN_VSCPU) {
				gogame = true;
				gDat.mode = gDat.GMODE_VSCPU;
			} else if (btnb == gDat.GBTN_VSPL) {
				gDat.mode = gDat.GMODE_2P;
				gogame = true;
			} else if (btnb == gDat.GBTN_SCORE) {
				gDat.pushState(gDat.GMSTATE_SCORE);
			} else if (btnb == gDat.GBTN_RULE) {
				gDat.pushState(gDat.GMSTATE_RULE);
			} else if (btnb == gDat.GBTN_OPTION) {
				gDat.pushState(gDat.GMSTATE_OPTION);
			}

			// This button pushes no state, so the menu stays current after the call.
			if (btnb == gDat.GBTN_RUCKY) {
				RKLib.serverRKPush(glGame);
			}

			if (gogame) {
				gDat.pushState(gDat.GMSTATE_GAME);
			}

			btnb = gDat.GBTN_NO;
		} else {
			// The debug taps use 64 by 64 areas centred at (256, 0) and (0, 0): the first deletes
			// saved data and the second toggles the auto flag.
			if (RKLib.debug_flg && touchDown()) {
				if (touchCheck(CRect.center(256, 0, 64, 64))) {
					Settings.dataDelete();
				} else if (touchCheck(CRect.center(0, 0, 64, 64))) {
					// A value of 0 becomes 1, and any other value becomes 0.
					Settings.otherdata[Settings.OTHERD_AUTO_FLG] = (Settings.otherdata[Settings.OTHERD_AUTO_FLG] == 0) ? 1
							: 0;
				}
			}
			// Only the first button in this order whose area holds the touch is taken.
			if (touchDown()) {
				if (btnTouch(gDat.GBTN_VSCPU)) {
					btnb = gDat.GBTN_VSCPU;
				} else if (btnTouch(gDat.GBTN_VSPL)) {
					btnb = gDat.GBTN_VSPL;
				} else if (btnTouch(gDat.GBTN_SCORE)) {
					btnb = gDat.GBTN_SCORE;
				} else if (btnTouch(gDat.GBTN_RULE)) {
					btnb = gDat.GBTN_RULE;
				} else if (btnTouch(gDat.GBTN_OPTION)) {
					btnb = gDat.GBTN_OPTION;
				} else if (btnTouch(gDat.GBTN_RUCKY)) {
					btnb = gDat.GBTN_RUCKY;
				}
				// The sound and wait are set only when a button was hit, so a touch on empty space
				// changes nothing.
				if (btnb != gDat.GBTN_NO) {
					gDat.btnSE(btnb);
					waitSet(5);
				}
			}
		}
	}

	@Override
	public void renderEx(GL10 gl) {

		gDat.picBg();
		gDat.picParts(Assets.PTS_TITLE, new CPoint(160, 68));
		gDat.picBtn(Assets.PTS_B_VSCPU, btnPos(gDat.GBTN_VSCPU), btnb == gDat.GBTN_VSCPU);
		gDat.picBtn(Assets.PTS_B_VSPL, btnPos(gDat.GBTN_VSPL), btnb == gDat.GBTN_VSPL);
		gDat.picBtn(Assets.PTS_B_SCORE, btnPos(gDat.GBTN_SCORE), btnb == gDat.GBTN_SCORE);
		gDat.picBtn(Assets.PTS_B_RULE, btnPos(gDat.GBTN_RULE), btnb == gDat.GBTN_RULE);
		gDat.picBtn(Assets.PTS_B_OPTION, btnPos(gDat.GBTN_OPTION), btnb == gDat.GBTN_OPTION);
		gDat.picBtn(Assets.PTS_RUCKY, btnPos(gDat.GBTN_RUCKY), btnb == gDat.GBTN_RUCKY);

		// debug
		if (RKLib.debug_flg) {
			// In debug builds, a marker is drawn while the auto flag is on.
			if (Settings.getOther(Settings.OTHERD_AUTO_FLG) > 0) {
				gDat.picMCNum(1, new CPoint(32, 32));
			}
		}

	}

}
