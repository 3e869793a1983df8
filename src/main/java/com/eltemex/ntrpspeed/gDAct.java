package com.eltemex.ntrpspeed;

import lib.ruckygames.RKLib;

public class gDAct {
	/**
	 * The text that Share offers: g_res 1 win, 2 loss, 3 draw; gmode 0..2 the CPU's level, any
	 * other mode a game between two players.
	 */
	public static String shareMsg(int g_res, int gmode) {
		boolean vsCpu = gmode >= gDat.GMODE_EASY && gmode <= gDat.GMODE_HARD;
		int r = (g_res >= 1 && g_res <= 3) ? g_res - 1 : 2;
		if (RKLib.langJp()) {
			String[] res = { "勝ちました", "負けました", "引き分けでした" };
			String[] lv = { "かんたん", "ふつう", "むずかしい" };
			if (vsCpu)
				return "スピードでCPU（" + lv[gmode] + "）と対戦して" + res[r] + "！";
			return "スピードで2人対戦をしました！" + (r == 2 ? "引き分け" : "PL" + (r + 1) + "の勝ち") + "！";
		}
		String[] res = { "won", "lost", "drew" };
		String[] lv = { "Easy", "Normal", "Hard" };
		if (vsCpu)
			return "I " + res[r] + " a game of Speed against the CPU (" + lv[gmode] + ")!";
		return "We played Speed, two players: " + (r == 2 ? "a draw" : "PL" + (r + 1) + " won") + "!";
	}
}
