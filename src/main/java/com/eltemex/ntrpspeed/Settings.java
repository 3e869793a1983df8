package com.eltemex.ntrpspeed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The options and records, kept in the SharedPreferences given to initload.
 */
public class Settings {
	public static boolean soundEnabled = true;

	/**
	 * Indices of otherdata. The records start at OTHERD_WIN; G_PLAY and G_CLEAR are blocks of
	 * GMODE_MAX counters indexed by mode.
	 */
	public static final int OTHERD_SE = 0, OTHERD_CARD_DESIGN = 1, OTHERD_AUTO_FLG = 2,
			OTHERD_AD_INTER = 3, OTHERD_WIN = 4, OTHERD_LOSE = 5, OTHERD_DRAW = 6,
			OTHERD_G_PLAY = 7, OTHERD_G_CLEAR = OTHERD_G_PLAY + gDat.GMODE_MAX,
			OTHERD_MAX = OTHERD_G_CLEAR + gDat.GMODE_MAX;
	private static final int SE_DEFAULT = 3;
	private static final int SCORE_SLOTS = 3;

	public static int[] otherdata = new int[OTHERD_MAX];
	/** Per slot the last HISTORY_MAX scores, newest first; MISS_SCORE where none. */
	static int[][] score = new int[SCORE_SLOTS][gDat.HISTORY_MAX];
	public static long lasttime = 0;
	static SharedPreferences spref;

	public static void initload(Context context, SharedPreferences sp) {
		spref = sp;
		for (int i = 0; i < OTHERD_MAX; i++)
			otherdata[i] = spref.getInt("other" + i, i == OTHERD_SE ? SE_DEFAULT : 0);
		for (int no = 0; no < SCORE_SLOTS; no++)
			for (int i = 0; i < gDat.HISTORY_MAX; i++)
				score[no][i] = spref.getInt("score" + no + "_" + i, gDat.MISS_SCORE);
		lasttime = spref.getLong("lasttime", System.currentTimeMillis());
	}

	public static void save() {
		SharedPreferences.Editor editor = spref.edit();
		for (int i = 0; i < OTHERD_MAX; i++)
			editor.putInt("other" + i, otherdata[i]);
		for (int no = 0; no < SCORE_SLOTS; no++)
			for (int i = 0; i < gDat.HISTORY_MAX; i++)
				editor.putInt("score" + no + "_" + i, score[no][i]);
		editor.apply();
	}

	public static void timeSave() {
		spref.edit().putLong("lasttime", lasttime).apply();
	}

	public static int getOther(int no) {
		return otherdata[no];
	}

	public static void setOther(int no, int val) {
		otherdata[no] = val;
	}

	public static void addOther(int no, int val) {
		otherdata[no] += val;
	}

	/** Erases the records and scores, keeping the SE level, card design and the rest; saves. */
	public static void dataDelete() {
		for (int i = OTHERD_WIN; i < OTHERD_MAX; i++)
			otherdata[i] = 0;
		for (int no = 0; no < SCORE_SLOTS; no++)
			for (int i = 0; i < gDat.HISTORY_MAX; i++)
				score[no][i] = gDat.MISS_SCORE;
		save();
	}

	/** The i-th newest score of slot no. */
	public static int getScore(int no, int i) {
		return score[no][i];
	}

	/**
	 * Puts sc first in slot no's history and saves. True when sc is lower than every earlier
	 * score (lower is better).
	 */
	public static boolean addScoreSave(int no, int sc) {
		boolean best = true;
		for (int i = 0; i < gDat.HISTORY_MAX; i++)
			if (score[no][i] <= sc)
				best = false;
		System.arraycopy(score[no], 0, score[no], 1, gDat.HISTORY_MAX - 1);
		score[no][0] = sc;
		save();
		return best;
	}
}
