package com.eltemex.ntrpspeed;

import ralvira.framework.Game;
import ralvira.framework.impl.GLGame;

import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.CPoint;
import lib.ruckygames.CRect;
import lib.ruckygames.RKGameState;
import lib.ruckygames.RKLib;

public class MainMenuScreen extends RKGameState {
	/**
	 * Pressed button id, or -1 for none. It is set on touch and acted on in a later update after
	 * waitSet(5), so the pressed image is drawn first.
	 */
	private int btnb = -1;

	public MainMenuScreen(Game game) {
		super(game);
		btnb = -1;
		Assets.cardReload(glGame, Settings.getOther(Settings.OTHERD_CARD_DESIGN));
		((GLGame) game).ShowAd(true);
	}

	public void backpush() {

	}

	/**
	 * Maps button ids to y positions on the 320-wide layout. Unknown ids fall back to the screen
	 * centre.
	 */
	private CPoint btnPos(int no) {
		CPoint p;
		switch (no) {
		case 3:
			p = new CPoint(160, 160);
			break;
		case 4:
			p = new CPoint(160, 212);
			break;
		case 100:
			p = new CPoint(160, 276);
			break;
		case 101:
			p = new CPoint(160, 316);
			break;
		case 102:
			p = new CPoint(160, 356);
			break;
		case 900:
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
		return touchCheck(gDat.btnRect(no, p));
	}

	@Override
	public void updateEx() {
		boolean gogame;

		if (btnb != -1) {
			gogame = false;

			// Button 3 sets mode 7 and button 4 sets mode 8 before state 1 is pushed.
			if (btnb == 3) {
				gogame = true;
				gDat.mode = 7;
			} else if (btnb == 4) {
				gDat.mode = 8;
				gogame = true;
			} else if (btnb == 100) {
				gDat.pushState(2);
			} else if (btnb == 101) {
				gDat.pushState(4);
			} else if (btnb == 102) {
				gDat.pushState(3);
			}

			if (btnb == 900) {
				RKLib.serverRKPush(glGame);
			}

			if (gogame) {
				gDat.pushState(1);
			}

			btnb = -1;
		} else {
			// In debug builds only, a tap on the 64x64 area at x 256 deletes saved data, and one
			// at x 0 toggles the auto flag.
			if (RKLib.debug_flg && touchDown()) {
				if (touchCheck(CRect.center(256, 0, 64, 64))) {
					Settings.dataDelete();
				} else if (touchCheck(CRect.center(0, 0, 64, 64))) {
					Settings.otherdata[Settings.OTHERD_AUTO_FLG] = (Settings.otherdata[Settings.OTHERD_AUTO_FLG] == 0) ? 1
							: 0;
				}
			}
			if (touchDown()) {
				if (btnTouch(3)) {
					btnb = 3;
				} else if (btnTouch(4)) {
					btnb = 4;
				} else if (btnTouch(100)) {
					btnb = 100;
				} else if (btnTouch(101)) {
					btnb = 101;
				} else if (btnTouch(102)) {
					btnb = 102;
				} else if (btnTouch(900)) {
					btnb = 900;
				}
				if (btnb != -1) {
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
		gDat.picBtn(Assets.PTS_B_VSCPU, btnPos(3), btnb == 3);
		gDat.picBtn(Assets.PTS_B_VSPL, btnPos(4), btnb == 4);
		gDat.picBtn(Assets.PTS_B_SCORE, btnPos(100), btnb == 100);
		gDat.picBtn(Assets.PTS_B_RULE, btnPos(101), btnb == 101);
		gDat.picBtn(Assets.PTS_B_OPTION, btnPos(102), btnb == 102);
		gDat.picBtn(Assets.PTS_RUCKY, btnPos(900), btnb == 900);

		// debug
		if (RKLib.debug_flg) {
			if (Settings.getOther(Settings.OTHERD_AUTO_FLG) > 0) {
				gDat.picMCNum(1, new CPoint(32, 32));
			}
		}

	}

}
