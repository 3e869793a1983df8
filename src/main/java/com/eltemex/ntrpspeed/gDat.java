/*
 * Shared static state and helpers for the screens. pushState records a pending screen state and
 * starts a fade, and chgState then builds the matching screen while keeping the previous state.
 * Other helpers pace interstitial ads with a counter in Settings.otherdata, measure time since the
 * last timestamp in RKLib.gfps units, and record play results. The drawing helpers position card,
 * part, digit and button sprites by their center, with sizes, tints and rotation chosen by ID and
 * flags.
 */
package com.eltemex.ntrpspeed;

import ralvira.framework.Game;
import ralvira.framework.impl.GLGame;

import lib.ruckygames.CColor;
import lib.ruckygames.CPoint;
import lib.ruckygames.CRect;
import lib.ruckygames.RKGraphic;
import lib.ruckygames.RKLib;

public class gDat {
	public static final int GMSTATE_MAINMENU = 0;
	public static final int GMSTATE_GAME = 1;
	public static final int GMSTATE_SCORE = 2;
	public static final int GMSTATE_OPTION = 3;
	public static final int GMSTATE_RULE = 4;
	
	/**
	 * Any ID not listed in btnRect or btnSE, including this one, gets the default 80x52 rectangle
	 * and plays no sound.
	 */
	public static final int GBTN_NO  = -1;
	public static final int GBTN_NORMAL  = 1;
	
	/**
	 * Values 0 to 2 equal GMODE_EASY, GMODE_NORMAL and GMODE_HARD. GBTN_VSCPU and GBTN_VSPL (3, 4)
	 * do not equal GMODE_VSCPU and GMODE_2P (7, 8).
	 */
	public static final int GBTN_EASY  = 0;
	public static final int GBTN_HARD  = 2;
	public static final int GBTN_VSCPU  = 3;
	public static final int GBTN_VSPL  = 4;
	
	public static final int GBTN_SCORE  = 100;
	public static final int GBTN_RULE  = 101;
	public static final int GBTN_OPTION  = 102;
	public static final int GBTN_BACK  = 103;
	public static final int GBTN_RETRY  = 104;
	public static final int GBTN_TITLE  = 105;
	public static final int GBTN_DELETE  = 106;
	public static final int GBTN_YN_NO  = 107;
	public static final int GBTN_YN_YES  = 108;
	public static final int GBTN_OK  = 109;
	public static final int GBTN_NEXTPLAY  = 110;
	
	public static final int GBTN_MENU  = 200;
	public static final int GBTN_BOARD  = 201;
	public static final int GBTN_RESULT  = 202;
	public static final int GBTN_LD  = 203;
	public static final int GBTN_AC  = 204;
	public static final int GBTN_LEFT  = 205;
	public static final int GBTN_RIGHT  = 206;
	public static final int GBTN_LEFTC  = 207;
	public static final int GBTN_RIGHTC  = 208;
	
	public static final int GBTN_SHARE  = 500;
	
	public static final int GBTN_RUCKY = 900;
	
	public static final int GBTNF_NOW = 0;//通常状態
	public static final int GBTNF_ON = 1;//押された状態
	public static final int GBTNF_NOT = 2;//押せない
	public static final int GBTNF_PUT = 3;//ボタン選択時
	
	public static final int GMODE_EASY = 0;
	public static final int GMODE_NORMAL = 1;
	public static final int GMODE_HARD = 2;
	public static final int GMODE_VSCPU = 7;
	public static final int GMODE_2P = 8;
	public static final int GMODE_EX = 9;
	public static final int GMODE_MAX = 10;
	
	public static int mode = GMODE_EASY;
	
	/**
	 * One less than 100 times RKLib.gfps, the same per-second unit that timep_chk returns.
	 */
	public static final int MISS_SCORE = 100 * RKLib.gfps - 1;
	
	public static final int HISTORY_MAX = 50;
	
	public static final int GTIME_MAX = 60 * 10 * RKLib.gfps;
	
	/**
	 * now_state is the active screen, next_state is the one waiting to be applied, and bef_state
	 * is the one active before the last chgState.
	 */
	public static int now_state = GMSTATE_MAINMENU;
	public static int next_state = GMSTATE_MAINMENU;
	public static int bef_state = GMSTATE_MAINMENU;
	
	public static void init() {
		
	}
	
	/**
	 * Only queues the state and starts the fade; the screen does not change until chgState(game)
	 * is called.
	 */
	public static void pushState(int state) {
		next_state = state;
		RKLib.FadeInit();
	}
	
	/**
	 * Shifts next_state into now_state and the old value into bef_state before building a new
	 * screen. SCORE, OPTION and RULE all open a ScoreScreen. For any other value the states still
	 * shift, but no screen is set.
	 */
	public static void chgState(Game game) {
		bef_state = now_state;
		now_state = next_state;
		switch (now_state) {
		case GMSTATE_MAINMENU:
			game.setScreen(new MainMenuScreen(game));
			break;
		case GMSTATE_GAME:
			game.setScreen(new GameScreen(game));
			break;
		case GMSTATE_SCORE:
		case GMSTATE_OPTION:
		case GMSTATE_RULE:
			game.setScreen(new ScoreScreen(game));
			break;
		}
	}
	
	/**
	 * Switches at once; unlike pushState it starts no fade.
	 */
	public static void chgState(Game game, int state) {
		next_state = state;
		chgState(game);
	}
	
	/**
	 * With the counter at 0, calls raise it to 1 (shown), 2, then 3, which resets it to 0. So
	 * outside Japanese, every third call shows an ad; in Japanese, the reset at 4 makes it every
	 * fourth call. Because of the reset, the counter never gets back to the %5 == 1 point except
	 * at 1.
	 */
	public static void adInterPush(GLGame gm) {
		Settings.addOther(Settings.OTHERD_AD_INTER, 1);
		if (Settings.otherdata[Settings.OTHERD_AD_INTER] % 5 == 1) {
			gm.showInter();
		}
		if (RKLib.langJp()) {
			if (Settings.otherdata[Settings.OTHERD_AD_INTER] >= 4) {
				Settings.otherdata[Settings.OTHERD_AD_INTER] = 0;
			}
		} else {
			if (Settings.otherdata[Settings.OTHERD_AD_INTER] >= 3) {
				Settings.otherdata[Settings.OTHERD_AD_INTER] = 0;
			}
		}
	}
	
	public static void timep_save() {
		Settings.timeSave();
		Settings.save();
	}
	
	/**
	 * Returns the time since Settings.lasttime, counted as RKLib.gfps per whole second. It moves
	 * lasttime to now but does not save it; timep_save or timep_set must follow for the change to
	 * persist.
	 */
	public static int timep_chk() {
		long nowt = System.currentTimeMillis();
		RKLib.Log(Settings.lasttime + " | " + nowt);
		int t = 0;
		// The clock is behind the stored time, so the result is 0 and lasttime is left unchanged.
		if (Settings.lasttime > nowt) {
			t = 0;
		} else {
			// Whole seconds are taken before multiplying, so 2500 ms yields 2 * gfps and the extra
			// half second is lost. The value is capped at 99999999 so it fits the int result.
			long lt = (nowt - Settings.lasttime) / 1000 * RKLib.gfps;
			if (lt < 0) {
				t = 0;
			} else if (lt >= 99999999) {
				t = 99999999;
			} else {
				t = (int)lt;
			}
			RKLib.Log("tt  " + t);
			Settings.lasttime = System.currentTimeMillis();
		}
		return t;
	}
	
	/**
	 * Stamps the current time, then persists it through timep_save (timeSave, then save).
	 */
	public static void timep_set() {
		Settings.lasttime = System.currentTimeMillis();
		timep_save();
	}
	
	/**
	 * sc 1 adds a clear for the mode and a win, 2 a loss, and 3 a draw. Any other value adds only
	 * the play count. The mode parameter offsets the per-mode slots and hides the static mode
	 * field. Returns whatever addScoreSave(0, sc) reports.
	 */
	public static boolean scoreSend(int mode, int sc) {
		Settings.addOther(Settings.OTHERD_G_PLAY + mode, 1);
		switch (sc) {
		case 1:
			Settings.addOther(Settings.OTHERD_G_CLEAR + mode, 1);
			Settings.addOther(Settings.OTHERD_WIN, 1);
			break;
		case 2:
			Settings.addOther(Settings.OTHERD_LOSE, 1);
			break;
		case 3:
			Settings.addOther(Settings.OTHERD_DRAW, 1);
			break;
		}
		return Settings.addScoreSave(0, sc);
	}
	
	/**
	 * Picks a width and height by button ID and treats pos as the button's center. For example,
	 * GBTN_MENU at (100, 100) passes (78, 78, 44, 44) to CRect.center.
	 */
	public static CRect btnRect(int no, CPoint pos) {
		CPoint sc = new CPoint(80.0f, 52.0f);
		switch (no) {
		case GBTN_EASY:
		case GBTN_NORMAL:
		case GBTN_HARD:
		case GBTN_VSCPU:
		case GBTN_VSPL:
			sc = new CPoint(168.0f, 36.0f);
			break;
		case GBTN_SCORE:
		case GBTN_RULE:
		case GBTN_OPTION:
		case GBTN_BACK:
		case GBTN_RETRY:
		case GBTN_TITLE:
		case GBTN_DELETE:
		case GBTN_YN_NO:
		case GBTN_YN_YES:
		case GBTN_OK:
		case GBTN_NEXTPLAY:
			sc = new CPoint(132.0f, 36.0f);
			break;
		case GBTN_MENU:
			sc = new CPoint(44.0f, 44.0f);
			break;
		case GBTN_BOARD:
		case GBTN_RESULT:
			sc = new CPoint(84.0f, 36.0f);
			break;
		case GBTN_LD:
		case GBTN_AC:
			sc = new CPoint(58.0f, 36.0f);
			break;
		case GBTN_LEFT:
		case GBTN_RIGHT:
		case GBTN_LEFTC:
		case GBTN_RIGHTC:
			sc = new CPoint(40.0f, 32.0f);
			break;
		case GBTN_SHARE:
			sc = new CPoint(132.0f, 36.0f);
			break;
		case GBTN_RUCKY:
			sc = new CPoint(110.0f, 56.0f);
			break;
		}
		return CRect.center(pos.x - sc.x / 2.0f, pos.y - sc.y / 2.0f, sc.x, sc.y);
	}
	
	/**
	 * Confirmation IDs from the menus use GSOUND_OKY, GBTN_BACK uses GSOUND_BACK, and the rest of
	 * the listed IDs use GSOUND_OKN.
	 */
	public static void btnSE(int no) {
		switch (no) {
		case GBTN_EASY:
		case GBTN_NORMAL:
		case GBTN_HARD:
		case GBTN_VSCPU:
		case GBTN_VSPL:
		case GBTN_SCORE:
		case GBTN_RULE:
		case GBTN_OPTION:
			Assets.playSound(Assets.GSOUND_OKY);
			break;
		case GBTN_BACK:
			Assets.playSound(Assets.GSOUND_BACK);
			break;
		case GBTN_RETRY:
		case GBTN_TITLE:
		case GBTN_DELETE:
		case GBTN_YN_NO:
		case GBTN_YN_YES:
		case GBTN_OK:
		case GBTN_NEXTPLAY:
		case GBTN_MENU:
		case GBTN_BOARD:
		case GBTN_RESULT:
		case GBTN_LD:
		case GBTN_AC:
		case GBTN_LEFT:
		case GBTN_RIGHT:
		case GBTN_LEFTC:
		case GBTN_RIGHTC:
		case GBTN_SHARE:
		case GBTN_RUCKY:
			Assets.playSound(Assets.GSOUND_OKN);
			break;
		}
	}
	
	/**
	 * Draws nothing for indexes outside 0..PTC_MAX-1 and never scales the sprite.
	 */
	public static void picNCard(int no, CPoint pos) {
		if (no >= 0 && no < Assets.PTC_MAX) {
			RKGraphic.drawSprite(Assets.cardReg(no), CPoint.center(pos));
		}
	}
	
	public static void picCard(int no, CPoint pos, float sc, float rot, float alpha) {
		if (no < 0 || no >= Assets.PTC_MAX) return;
		// Indexes above PTC_CBACKL, except PTC_CEFCB, are drawn at 1x and ignore sc. The rest are
		// stretched to 1.5*sc by 1.55*sc.
		if (no > Assets.PTC_CBACKL && no != Assets.PTC_CEFCB) {
			RKGraphic.drawSprite(Assets.cardReg(no), CPoint.center(pos), new CPoint(1.0f, 1.0f), new CColor(alpha), rot);
		} else {
			RKGraphic.drawSprite(Assets.cardReg(no), CPoint.center(pos), new CPoint(1.5f * sc, 1.55f * sc), new CColor(alpha), rot);
		}
	}
	
	public static void picCard(int no, CPoint pos, float alpha) {
		picCard(no, pos, 1.0f, 0.0f, alpha);
	}
	
	public static void picCard(int no, CPoint pos) {
		picCard(no, pos, 1.0f, 0.0f, 1.0f);
	}
	
	public static void picRCard(int no, CPoint pos, float alpha) {
		picCard(no, pos, 1.0f, 180.0f, alpha);
	}
	
	public static void picScCard(int no, CPoint pos, float sc, float alpha) {
		picCard(no, pos, sc, 0.0f, alpha);
	}
	
	public static void picScRCard(int no, CPoint pos, float sc, float alpha) {
		picCard(no, pos, sc, 180.0f, alpha);
	}
	
	public static void picParts(int no, CPoint pos, float alpha) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos), alpha);
	}
	
	public static void picParts(int no, CPoint pos) {
		picParts(no, pos, 1.0f);
	}
	
	public static void picCParts(int no, CPoint pos, int col) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos), new CColor(col, 1.0f));
	}
	
	public static void picRotParts(int no, CPoint pos, float rot) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos), new CPoint(1.0f, 1.0f), new CColor(1.0f), rot);
	}
	
	public static void picScParts(int no, CPoint pos, CPoint sc, float alpha) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos), sc, new CColor(alpha));
	}
	
	public static void picScCParts(int no, CPoint pos, CPoint sc, int col, float alpha) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos), sc, new CColor(col, alpha));
	}
	
	public static void picScRParts(int no, CPoint pos, CPoint sc, float rot, float alpha) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos), sc, new CColor(alpha), rot);
	}
	
	public static void picScCRParts(int no, CPoint pos, CPoint sc, float rot, int col, float alpha) {
		RKGraphic.drawSprite(Assets.GpartsReg(no), CPoint.center(pos), sc, new CColor(col, alpha), rot);
	}
	
	/**
	 * Draws num one digit at a time, starting with the ones digit, and moves pos.x in place, so
	 * the caller's CPoint is changed. Digit sprites are laid out in order from p_num, so a digit d
	 * uses p_num + d.
	 */
	public static void picNum(int num, CPoint pos, int pat, int ex, int col, float alpha) {
		int kt = RKLib.KetaGet(num);
		int p_num = Assets.PTS_MNUM;
		int p_c = Assets.PTS_MN_C;
		float szn = 11.0f;
		float szc = 4.0f;
		float rot = 0.0f;
		// ex % 10 == 1 rotates each digit 180 and lays them out rightward. ex / 10 picks the size:
		// 0 gives medium (11 wide, group gap 4), 1 large (24, 12), 2 small (8, 3).
		if (ex % 10 == 1) rot = 180.0f;
		if (ex / 10 == 1) {
			szn = 24.0f;
			szc = 12.0f;
			p_num = Assets.PTS_LNUM;
			p_c = Assets.PTS_LN_C;
		}
		if (ex / 10 == 2) {
			szn = 8.0f;
			szc = 3.0f;
			p_num = Assets.PTS_SNUM;
		}
		// pat 0 shifts the start by half the total width so that the number is centered on pos.
		if (pat == 0) {
			if (ex % 10 == 1) {
				pos.x = pos.x - (kt - 1) * (szn / 2.0f) - ((kt - 1) / 3) * (szc / 2.0f);
			} else {
				pos.x = pos.x + (kt - 1) * (szn / 2.0f) + ((kt - 1) / 3) * (szc / 2.0f);
			}
		}
		// pat -1 moves the ones digit right by the full width, so the leftmost digit lands on pos.
		// Any other pat, such as 1, leaves the ones digit at pos, which right-aligns the number.
		if (pat == -1) {
			pos.x = pos.x + (kt - 1) * szn + ((kt - 1) / 3) * szc;
		}
		// For example, 1234 with pat -1 at x=100 and kt=4 starts at 100+33+4=137 and puts 4, 3 and
		// 2 at 137, 126 and 115. The group gap then brings the 1 back to 100.
		for (int j = 0, n = 1; j < kt; j++, n *= 10) {
			// The two steps before every third digit add up to an extra -szc, leaving a gap
			// between groups of three.
			if (j % 3 == 0 && j > 0) {
				pos.x = pos.x + szn / 2.0f - szc / 2.0f;
				pos.x = pos.x - szn / 2.0f - szc / 2.0f;
			}
			picRotParts(num / n % 10 + p_num, pos, rot);
			if (ex % 10 == 1) {
				pos.x = pos.x + szn;
			} else {
				pos.x = pos.x - szn;
			}
		}
	}
	
	public static void picMLNum(int num, CPoint pos) {
		picNum(num, pos, -1, 0, 0xffffff, 1.0f);
	}
	
	public static void picMCNum(int num, CPoint pos) {
		picNum(num, pos, 0, 0, 0xffffff, 1.0f);
	}
	
	public static void picMRNum(int num, CPoint pos) {
		picNum(num, pos, 1, 0, 0xffffff, 1.0f);
	}
	
	public static void picLLNum(int num, CPoint pos) {
		picNum(num, pos, -1, 10, 0xffffff, 1.0f);
	}
	
	public static void picLCNum(int num, CPoint pos) {
		picNum(num, pos, 0, 10, 0xffffff, 1.0f);
	}
	
	public static void picLRNum(int num, CPoint pos) {
		picNum(num, pos, 1, 10, 0xffffff, 1.0f);
	}
	
	public static void picRotLCNum(int num, CPoint pos) {
		picNum(num, pos, 0, 11, 0xffffff, 1.0f);
	}
	
	public static void picSLNum(int num, CPoint pos) {
		picNum(num, pos, -1, 20, 0xffffff, 1.0f);
	}
	
	public static void picSCNum(int num, CPoint pos) {
		picNum(num, pos, 0, 20, 0xffffff, 1.0f);
	}
	
	public static void picSRNum(int num, CPoint pos) {
		picNum(num, pos, 1, 20, 0xffffff, 1.0f);
	}
	
	/**
	 * num carries one trailing digit that is drawn apart from the rest, which is why kt counts the
	 * digits of num/10 plus one. From right to left it draws part PTS_MN_P, then the last digit,
	 * then PTS_MN_N placed 5 lower, then the remaining digits. Like picNum, it changes pos.x in
	 * place.
	 */
	public static void picPerNum(int num, CPoint pos) {
		int kt = RKLib.KetaGet(num / 10);
		kt += 1;
		int p_num = Assets.PTS_MNUM;
		int p_ct = Assets.PTS_MN_N;
		float szn = 11.0f;
		float szc = 4.0f;
		// Moves right by half the width, then one more half digit, so that PTS_MN_P sits at the
		// right end. After it, pos steps back to the last digit.
		pos.x = pos.x + (kt - 1) * (szn / 2.0f) + szc / 2.0f;
		pos.x = pos.x + szn / 2.0f;
		picParts(Assets.PTS_MN_P, pos);
		pos.x = pos.x - szn;
		for (int j = 0, n = 1; j < kt; j++, n *= 10) {
			if (j == 1) {
				pos.x = pos.x + szn / 2.0f - szc / 2.0f;
				picParts(p_ct, new CPoint(pos.x, pos.y + 5));
				pos.x = pos.x - szn / 2.0f - szc / 2.0f;
			}
			picParts(num / n % 10 + p_num, pos);
			pos.x = pos.x - szn;
		}
	}
	
	/**
	 * GBTNF_ON and GBTNF_PUT share the same tint, GBTNF_NOT is drawn greyed, and any other type is
	 * drawn untinted.
	 */
	public static void picTBtn(int no, CPoint pos, int type) {
		if (type == GBTNF_ON || type == GBTNF_PUT) {
			picCParts(no, pos, 0x99ffc7);
		} else if (type == GBTNF_NOT) {
			picCParts(no, pos, 0xa99c9a);
		} else {
			picParts(no, pos);
		}
	}
	
	public static void picBtn(int no, CPoint pos, boolean on) {
		picTBtn(no, pos, on ? GBTNF_ON : GBTNF_NOW);
	}
	
	/**
	 * A false flg forces the disabled look whatever on says.
	 */
	public static void picBtn(int no, CPoint pos, boolean on, boolean flg) {
		if (!flg) {
			picTBtn(no, pos, GBTNF_NOT);
		} else {
			picTBtn(no, pos, on ? GBTNF_ON : GBTNF_NOW);
		}
	}
	
	public static void picNBtn(int no, CPoint pos) {
		picTBtn(no, pos, GBTNF_NOT);
	}
	
	/**
	 * Drawn in order, so the 1-high line at y 240 sits over both halves.
	 */
	public static void picBg() {
		picScParts(Assets.PTS_BGU, new CPoint(160.0f, 0.0f), new CPoint(640.0f, 480.0f), 1.0f);
		picScParts(Assets.PTS_BGD, new CPoint(160.0f, 480.0f), new CPoint(640.0f, 480.0f), 1.0f);
		picScParts(Assets.PTS_BGLINE, new CPoint(160.0f, 240.0f), new CPoint(640.0f, 1.0f), 1.0f);
	}
}
