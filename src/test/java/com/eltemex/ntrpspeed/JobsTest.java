/*
 * Drives the whole app through an AppDriver, one test per job a user does: launch to the menu, the
 * menu buttons, games against the CPU and between two players, the score, option and rule screens,
 * the back key, the options menu, pause and resume, a restart, the banner and the debug corners.
 * Each test first reaches the menu (start then toMenu, or startToMenu), then acts with press, tap
 * or back. It checks gDat, Settings, the current screen, log lines under the RKLib tag, or the
 * texels and tints the driver records while frames draw. Game tests call arrange, which halts the
 * host at play so fields can be set before frames are stepped one by one.
 */
package com.eltemex.ntrpspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import lib.ruckygames.RKLib;

/** The jobs of the app, each as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Values of GameScreen.m_state that the tests wait on or assert: level select, play, pause and
	 * clear.
	 */
	static final int SELE = 0, GAME = 4, PAUSE = 5, CLEAR = 8;
	/**
	 * A fresh driver for each test; recordsSurviveARestart swaps in a second one after finishing
	 * the first.
	 */
	AppDriver app = new AppDriver();

	@After
	public void stop() {
		// render is null when no step started the driver, so halt is skipped then.
		if (app.render != null)
			app.halt();
	}

	Object screen() {
		return app.activity.getCurrentScreen();
	}

	GameScreen game() {
		return (GameScreen) screen();
	}

	/**
	 * Matches whole messages exactly, against every line recorded under the RKLib tag.
	 */
	boolean logged(String msg) {
		return ShadowLog.getLogsForTag("RKLib").stream().anyMatch(l -> l.msg.equals(msg));
	}

	/** Halts the host at the game's play state and sets goals and both rows. */
	GameScreen arrange(int goal0, int goal1, int[] you, int[] cpu) {
		// Waiting first makes sure play has begun; once the host is halted, the fields set below
		// change only through the frames the test itself steps.
		app.waitFor(() -> game().m_state == GAME);
		app.halt().frames(1);
		GameScreen gs = game();
		gs.now_goal[0] = goal0;
		gs.now_goal[1] = goal1;
		// Row 0 is the player's and row 1 the opponent's; the arrays are stored as given, so a
		// test can replace or edit them later.
		gs.card_field[0] = you;
		gs.card_field[1] = cpu;
		return gs;
	}

	@Test
	public void launchShowsSplashThenLoadsAndShowsMenu() {
		// One frame after start the splash screen is current; toMenu then carries the app through
		// loading to the main menu, state 0.
		app.start().frames(1);
		assertTrue(screen() instanceof FirstLoadScreen);
		app.toMenu();
		assertEquals(0, gDat.now_state);
		// Clearing the recorded texels lets the check see only what the next frame draws.
		app.texels.clear();
		app.frames(1);
		assertTrue(app.texels.contains("0,1832")); // the title, from the loaded atlas
		assertEquals(View.VISIBLE, app.activity.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void menuButtonsLeadToTheirStates() {
		app.startToMenu();
		List<Float> played = new ArrayList<Float>();
		// Each play of the OK sound is recorded with its argument; the first button must play it
		// once, with 0.6.
		Assets.GSOUND_OKY = v -> played.add(v);
		app.tints.clear();
		// (160,160) opens a GameScreen in mode 7 that stays at level select until a level is
		// picked.
		app.press(160, 160);
		app.waitFor(() -> screen() instanceof GameScreen);
		assertTrue(app.tints.contains(0x99ffc7));
		assertEquals(Arrays.asList(0.6f), played);
		assertEquals(7, gDat.mode);
		assertEquals(SELE, game().m_state);
		app.back();
		app.toMenu();
		app.press(160, 212);
		// Mode 8 leaves level select by itself, so the wait also requires m_state past SELE.
		app.waitFor(() -> screen() instanceof GameScreen && gDat.mode == 8 && game().m_state > SELE);
		// Each pair is a button's y and the ScoreScreen state it leads to: 276 to 2, 316 to 4, 356
		// to 3.
		float[][] others = { { 276, 2 }, { 316, 4 }, { 356, 3 } };
		for (float[] b : others) {
			// Back then toMenu returns to the menu before each press, since one test walks every
			// button.
			app.back();
			app.toMenu();
			app.press(160, b[0]);
			app.waitFor(() -> screen() instanceof ScoreScreen && gDat.now_state == (int) b[1]);
		}
		app.back();
		app.toMenu();
		app.press(160, 406); // the bottom button opens the url
		assertEquals(RKLib.url, shadowOf(app.activity).getNextStartedActivity().getData());
	}

	@Test
	public void gameAgainstCpuPlaysACardAndRetriesWithAnInterstitial() {
		// Opens VS CPU, then picks Easy at (160,126).
		app.startToMenu().press(160, 160);
		app.press(160, 126); // Easy
		GameScreen gs = arrange(3, 20, new int[] { 4, 10, 11, 23 }, new int[] { 10, 11, 23, 24 });
		assertEquals(0, gs.gmode);
		assertEquals(5, gs.card_use[0]);
		// Tapping the first slot of the player's row plays its card onto the pile: now_goal[0]
		// goes from 3 to 4 and the slot becomes -1, empty.
		app.tap(64, 370).frames(1); // 5 on 4
		assertEquals(4, gs.now_goal[0]);
		assertEquals(-1, gs.card_field[0][0]);
		// (284,216) pauses the game.
		app.press(284, 216);
		assertEquals(PAUSE, gs.m_state);
		app.press(160, 160); // Retry
		// Retry builds a new GameScreen, so the wait compares identity with gs; the log line shows
		// that an interstitial opened on the way.
		app.waitFor(() -> screen() != gs && screen() instanceof GameScreen && logged("ad inter opened"));
		assertEquals(0, game().gmode);
		assertTrue(game().m_state > SELE); // the same level again, without level select
	}

	@Test
	public void twoPlayersPlayAtOnceAndNothingIsRecorded() {
		app.startToMenu().press(160, 212);
		// Each row starts with the card one above its goal: 4 on 3 for the player and 9 on 8 for
		// the second player.
		GameScreen gs = arrange(3, 8, new int[] { 4, 10, 11, 23 }, new int[] { 9, 10, 11, 23 });
		// Two touches in one event, one in each row, so both piles rise in the same frame.
		app.tap2(64, 370, 256, 62).frames(1);
		assertEquals(4, gs.now_goal[0]);
		assertEquals(9, gs.now_goal[1]);
		// With player 2's card_use set to 26 and its row emptied, 22 frames reach CLEAR with g_res
		// 2, and the PL2 image is drawn.
		gs.card_use[1] = 26;
		gs.card_field[1] = new int[] { -1, -1, -1, -1 };
		app.texels.clear();
		app.frames(22);
		assertEquals(CLEAR, gs.m_state);
		assertEquals(2, gs.g_res);
		assertTrue(app.texels.contains("192,1188")); // PL2
		app.press(160, 280); // Next
		// Sums otherdata from OTHERD_AD_INTER up to OTHERD_MAX (end exclusive): none of these
		// counters may move after a two-player game.
		assertEquals(0, Arrays.stream(Settings.otherdata, Settings.OTHERD_AD_INTER, Settings.OTHERD_MAX).sum());
	}

	@Test
	public void scoreScreenBackSavesAndReturns() {
		// (160,276) opens the score screen, state 2; its back button at (160,404) saves, so the
		// value set here reaches the gamedat preferences under "other" plus the index.
		app.startToMenu().press(160, 276);
		assertEquals(2, gDat.now_state);
		Settings.otherdata[Settings.OTHERD_G_PLAY] = 4;
		app.press(160, 404);
		app.toMenu();
		assertEquals(4, app.activity.getSharedPreferences("gamedat", 0).getInt("other" + Settings.OTHERD_G_PLAY, 0));
	}

	@Test
	public void optionScreenChangesDesignAndSoundAndDeletes() {
		app.startToMenu().press(160, 356);
		assertEquals(3, gDat.now_state);
		// The right design arrow at (218,84) and the left sound arrow at (102,205) each change
		// their setting by one step.
		app.press(218, 84);
		assertEquals(1, Settings.getOther(Settings.OTHERD_CARD_DESIGN));
		assertEquals(1, Assets.card_lno);
		app.press(102, 205);
		assertEquals(2, Settings.getOther(Settings.OTHERD_SE));
		Settings.otherdata[Settings.OTHERD_WIN] = 3;
		// Delete asks first; Yes at (160,260) clears records such as OTHERD_WIN, then OK and Back
		// leave the screen.
		app.press(160, 330).press(160, 260); // Delete, Yes
		assertEquals(0, Settings.otherdata[Settings.OTHERD_WIN]);
		app.press(160, 300).press(160, 404); // OK, Back
		app.toMenu();
		// Reloading from the stored preferences proves both option changes were written, not only
		// held in memory.
		Settings.initload(app.activity, app.activity.getSharedPreferences("gamedat", 0));
		assertEquals(1, Settings.getOther(Settings.OTHERD_CARD_DESIGN));
		assertEquals(2, Settings.getOther(Settings.OTHERD_SE));
	}

	@Test
	public void ruleScreenShowsThePageAndGoesBack() {
		// (160,316) opens the rule screen, state 4, which draws its page texel on the next frame.
		app.startToMenu().press(160, 316);
		assertEquals(4, gDat.now_state);
		app.texels.clear();
		app.frames(1);
		assertTrue(app.texels.contains("0,0"));
		app.press(160, 404);
		app.toMenu();
	}

	@Test
	public void backKeyIgnoredBeforeLoadThenReturnsAndCloses() {
		// A fresh activity the driver never started: back before loading must leave it open.
		NtrpspeedActivity fresh = Robolectric.buildActivity(NtrpspeedActivity.class).setup().get();
		app.activity = fresh;
		app.back();
		assertFalse(fresh.isFinishing());
		app.startToMenu().press(160, 276);
		// From the score screen back returns to the menu, and back at the menu finishes the
		// activity.
		app.back();
		app.toMenu();
		app.back();
		assertTrue(app.activity.isFinishing());
	}

	@Test
	public void optionsMenuTogglesSoundAndOpensMoreApps() {
		app.startToMenu();
		// Menu item 0 turns sound off and writes 0 to the preferences at once; the item title then
		// reads Sound:Off, and a second click sets 2.
		shadowOf(app.activity).clickMenuItem(0);
		assertEquals(0, Settings.getOther(Settings.OTHERD_SE));
		assertEquals(0, app.activity.getSharedPreferences("gamedat", 0).getInt("other" + Settings.OTHERD_SE, -1));
		RoboMenu menu = new RoboMenu(app.activity);
		app.activity.onPrepareOptionsMenu(menu);
		assertEquals("Sound:Off", menu.getItem(0).getTitle().toString());
		shadowOf(app.activity).clickMenuItem(0);
		assertEquals(2, Settings.getOther(Settings.OTHERD_SE));
		// Item 1 opens RKLib.url in a view intent.
		shadowOf(app.activity).clickMenuItem(1);
		Intent i = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(RKLib.url, i.getData());
	}

	@Test
	public void pauseWaitsForTheRendererAndResumeReloadsTextures() {
		app.startToMenu();
		app.controller.pause();
		// The log line is checked right after pause returns, so pause must wait until the renderer
		// reports Idle.
		assertTrue(logged("stateChanged wait end | Idle"));
		// A resume brings a new surface, so at least four textures must be made again before input
		// is tried.
		int before = app.textures.get();
		app.controller.resume();
		app.waitFor(() -> app.textures.get() >= before + 4);
		app.press(160, 276);
		assertEquals(2, gDat.now_state);
	}

	@Test
	public void recordsSurviveARestart() {
		app.startToMenu();
		// scoreSend(1,1) counts a play, a clear and a win; filling otherdata with -1 after finish
		// makes the checks read only what the new driver loads.
		gDat.scoreSend(1, 1);
		app.finish();
		Arrays.fill(Settings.otherdata, -1);
		app = new AppDriver().startToMenu();
		assertEquals(1, Settings.otherdata[Settings.OTHERD_G_PLAY + 1]);
		assertEquals(1, Settings.otherdata[Settings.OTHERD_G_CLEAR + 1]);
		assertEquals(1, Settings.otherdata[Settings.OTHERD_WIN]);
		assertEquals(1, Settings.getScore(0, 0));
	}

	@Test
	public void bannerShowsOnMenuAndHidesInAGame() {
		View banner = app.startToMenu().activity.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		app.press(160, 160);
		// The banner hides inside a game and shows again when back returns to the menu.
		app.waitFor(() -> banner.getVisibility() == View.INVISIBLE);
		app.back();
		app.waitFor(() -> screen() instanceof MainMenuScreen && banner.getVisibility() == View.VISIBLE);
	}

	@Test
	public void debugCornersAndAutoPlay() {
		// Marks the package debuggable so the corner buttons act: (288,32) clears wins and (32,32)
		// sets the auto flag.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.eltemex.ntrpspeed").applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		app.startToMenu();
		Settings.otherdata[Settings.OTHERD_WIN] = 5;
		app.press(288, 32);
		assertEquals(0, Settings.otherdata[Settings.OTHERD_WIN]);
		app.press(32, 32);
		assertEquals(1, Settings.otherdata[Settings.OTHERD_AUTO_FLG]);
		app.press(160, 160).halt();
		// Steps up to 40000 frames until one of the three play counters from OTHERD_G_PLAY rises.
		// The recorded texels and tints are cleared each frame so the lists stay small, and
		// exactly one game must then be counted.
		for (int i = 0; i < 40000 && Arrays.stream(Settings.otherdata, Settings.OTHERD_G_PLAY, Settings.OTHERD_G_PLAY + 3).sum() == 0; i++) {
			app.frames(1);
			app.texels.clear();
			app.tints.clear();
		}
		assertEquals(1, Arrays.stream(Settings.otherdata, Settings.OTHERD_G_PLAY, Settings.OTHERD_G_PLAY + 3).sum());
	}
}
