package com.eltemex.ntrpspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

/**
 * GameScreen's rules, frame by frame. Card ids are rank + suit * 13 (rank 0 is A, 12 is K; suits
 * spade, clover, heart, diamond), 52 the joker, -1 an empty slot.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	static final int GAME = 4, COUNT = 2, ENDWAIT = 6, CLEAR = 8, EMPTY = -1;
	static final int[] NONE = { EMPTY, EMPTY, EMPTY, EMPTY };
	AppDriver app = new AppDriver();

	@After
	public void stop() {
		if (app.render != null)
			app.halt();
	}

	/** A game of the given mode in play, with these goals and rows. */
	GameScreen game(int mode, int goal0, int goal1, int[] you, int[] cpu) {
		if (app.render == null)
			app.startToMenu().halt();
		gDat.mode = mode;
		GameScreen gs = new GameScreen(app.activity);
		app.activity.setScreen(gs);
		gs.waitSet(0); // skips the count
		gs.m_state = GAME;
		gs.now_goal[0] = goal0;
		gs.now_goal[1] = goal1;
		gs.card_field[0] = you.clone();
		gs.card_field[1] = cpu.clone();
		gs.card_use[0] = gs.card_use[1] = 5;
		return gs;
	}

	/** Taps the player's slot n and runs one frame. */
	void tapSlot(int n) {
		app.tap(n * 64 + 64, 370).frames(1);
	}

	@Test
	public void cardsGoOneRankUpOrDownWrappingAndOnJokersAndAMissBlocks() {
		GameScreen gs = game(0, 12, 17, new int[] { 26, 7, 40, 21 }, new int[] { 10, 23, 36, 49 });
		tapSlot(0); // A on K
		assertEquals(26, gs.now_goal[0]);
		tapSlot(1); // 8 fits neither A nor 5: a miss
		assertEquals(7, gs.card_field[0][1]);
		assertEquals(6, gs.miss_ctt[0]);
		tapSlot(2); // 2 on A, but blocked
		assertEquals(40, gs.card_field[0][2]);
		app.frames(6);
		tapSlot(2);
		assertEquals(40, gs.now_goal[0]);
		gs.now_goal[0] = 0;
		gs.card_field[0][3] = 25;
		tapSlot(3); // K on A
		assertEquals(25, gs.now_goal[0]);
		gs.now_goal[1] = 52;
		tapSlot(1); // 8 on the joker
		assertEquals(7, gs.now_goal[1]);
	}

	@Test
	public void whenBothGoalsFitTheCardGoesWhereTheCpuCouldPlay() {
		int[] you = { 17, 10, 11, 9 }; // a 5 between goals 4 and 6
		GameScreen gs = game(1, 3, 5, you, new int[] { 19, 32, 23, 24 }); // CPU 7s fit the 6
		tapSlot(0);
		assertEquals(17, gs.now_goal[1]);
		gs = game(1, 3, 5, you, new int[] { 15, 28, 23, 24 }); // CPU 3s fit the 4
		tapSlot(0);
		assertEquals(17, gs.now_goal[0]);
	}

	@Test
	public void anEmptiedSideWinsLosesOrDrawsAndIsCounted() {
		int[] res = { 1, 2, 3 };
		for (int r : res) {
			GameScreen gs = game(1, 3, 5, new int[] { 10, 11, 23, 24 }, new int[] { 10, 11, 23, 24 });
			if (r != 2) {
				gs.card_use[0] = 26;
				gs.card_field[0] = NONE.clone();
			}
			if (r != 1) {
				gs.card_use[1] = 26;
				gs.card_field[1] = NONE.clone();
			}
			app.frames(1);
			assertEquals(ENDWAIT, gs.m_state);
			assertEquals(r, gs.g_res);
			app.frames(20);
			assertEquals(CLEAR, gs.m_state);
			if (r == 1) {
				app.tap(160, 326).frames(7); // Share
				Intent chooser = shadowOf(app.activity).getNextStartedActivity();
				String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
				assertTrue(text, text.contains("won") && text.contains("Normal"));
			}
		}
		assertEquals(3, Settings.otherdata[Settings.OTHERD_G_PLAY + 1]);
		assertEquals(1, Settings.otherdata[Settings.OTHERD_G_CLEAR + 1]);
		assertEquals(1, Settings.otherdata[Settings.OTHERD_WIN]);
		assertEquals(1, Settings.otherdata[Settings.OTHERD_LOSE]);
		assertEquals(1, Settings.otherdata[Settings.OTHERD_DRAW]);
		GameScreen gs = game(1, 3, 5, new int[] { 4, EMPTY, EMPTY, EMPTY }, new int[] { 10, 11, 23, 24 });
		gs.card_use[0] = 25;
		tapSlot(0); // the last pile card is still flying to slot 1
		assertEquals(GAME, gs.m_state);
		app.frames(4);
		assertEquals(gs.card_yama[0][25], gs.card_field[0][1]);
	}

	@Test
	public void theCpuPlaysAtItsLevelsPaceAndFasterWhenThePlayerIsStuck() {
		int[] you = { 4, 10, 11, 24 }; // a 5 on the 4
		int[] stuck = { 10, 11, 23, 24 };
		int[] cpu = { 15, 36, 37, 50 }; // a 3 on the 4
		int[][] levels = { { 0, 180 }, { 1, 60 }, { 2, 30 } };
		for (int[] lv : levels) {
			GameScreen gs = game(lv[0], 3, 30, you, cpu);
			app.frames(lv[1] - 1);
			assertEquals(15, gs.card_field[1][0]);
			app.frames(1);
			assertEquals(15, gs.now_goal[0]);
		}
		GameScreen gs = game(1, 3, 30, stuck, cpu);
		app.frames(30);
		assertEquals(15, gs.now_goal[0]);
	}

	@Test
	public void whenBothAreStuckANewCountDealsNewGoals() {
		GameScreen gs = game(1, 3, 30, new int[] { 10, 11, 23, 24 }, new int[] { 36, 37, 49, 50 });
		app.frames(180);
		assertEquals(GAME, gs.m_state);
		app.frames(1);
		assertEquals(COUNT, gs.m_state);
		app.frames(60);
		assertEquals(GAME, gs.m_state);
		assertEquals(6, gs.card_use[0]);
		assertEquals(6, gs.card_use[1]);
		assertEquals(gs.card_yama[0][5], gs.now_goal[0]);
	}
}
