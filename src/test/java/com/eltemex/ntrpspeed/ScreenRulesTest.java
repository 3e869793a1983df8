/*
 * Checks rules of single screens and of gDat and Settings through an AppDriver: option arrow
 * limits and wrapping, the win-rate digits on the score screen, how often interstitials show per
 * locale, elapsed frames after the clock goes back, input during a fade, touch mapping on a taller
 * display, and the score history. Most tests halt the host once at the menu, so only the test
 * steps frames and changes state.
 */
package com.eltemex.ntrpspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import android.view.MotionEvent;

/** The option and score screens, the ad cycle, the clock, the fade and touch placement. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {
	AppDriver app = new AppDriver();

	@After
	public void stop() {
		// Restores the US locale that the interstitial test changes, so later tests see the
		// default cadence.
		Locale.setDefault(Locale.US);
		if (app.render != null)
			app.halt();
	}

	@Test
	public void optionArrowsStopAtTheSeLimitsDesignsWrapAndNoKeepsRecords() {
		app.startToMenu().press(160, 356);
		// SE stops at 5 for the right arrow, which is then drawn disabled, and at 0 for the left.
		Settings.otherdata[Settings.OTHERD_SE] = 5;
		app.tints.clear();
		app.press(218, 205);
		assertEquals(5, Settings.getOther(Settings.OTHERD_SE));
		assertTrue(app.tints.contains(0xa99c9a)); // drawn disabled
		app.press(102, 205);
		assertEquals(4, Settings.getOther(Settings.OTHERD_SE));
		Settings.otherdata[Settings.OTHERD_SE] = 0;
		app.press(102, 205);
		assertEquals(0, Settings.getOther(Settings.OTHERD_SE));
		// Designs wrap: right from 3 gives 0, and left from 0 gives 3.
		Settings.setOther(Settings.OTHERD_CARD_DESIGN, 3);
		app.press(218, 84);
		assertEquals(0, Assets.card_lno);
		app.press(102, 84);
		assertEquals(3, Assets.card_lno);
		Settings.otherdata[Settings.OTHERD_WIN] = 2;
		// No at (160,324) keeps the records, and Back working afterwards shows that the dialog
		// closed.
		app.press(160, 330).press(160, 324); // Delete, No
		assertEquals(2, Settings.otherdata[Settings.OTHERD_WIN]);
		app.press(160, 404); // Back works again
		app.waitFor(() -> gDat.now_state == 0);
	}

	@Test
	public void scoresShowTheWinRateInThousandths() {
		app.startToMenu();
		Settings.otherdata[Settings.OTHERD_G_CLEAR] = 7;
		Settings.otherdata[Settings.OTHERD_G_PLAY] = 20;
		app.press(160, 276).halt().frames(1);
		app.texels.clear();
		app.frames(1);
		StringBuilder drawn = new StringBuilder();
		for (String t : app.texels) {
			// Digit texels on y 512 map to digits by (x-640)/28, and % and the point have their
			// own texels. With 7 wins of 20 plays the first level reads 7, 02 and %0.53, which is
			// 35.0% written lowest digit first.
			if (t.equals("948,512"))
				drawn.append('%');
			else if (t.equals("920,533"))
				drawn.append('.');
			else if (t.endsWith(",512") && Integer.parseInt(t.split(",")[0]) < 920)
				drawn.append((Integer.parseInt(t.split(",")[0]) - 640) / 28);
		}
		// per level: wins, plays and rate, each lowest digit first
		assertEquals("702%0.53" + "00%0.0" + "00%0.0", drawn.toString());
	}

	/** Which of n calls of adInterPush show an interstitial. */
	String shows(int n) {
		// Resets the interstitial counter so each run of shows starts a fresh cycle.
		Settings.otherdata[Settings.OTHERD_AD_INTER] = 0;
		String s = "";
		for (int i = 1; i <= n; i++) {
			ShadowLog.clear();
			gDat.adInterPush(app.activity);
			if (ShadowLog.getLogsForTag("RKLib").stream().anyMatch(l -> l.msg.equals("show inter")))
				s += i + " ";
		}
		return s;
	}

	@Test
	public void interstitialsComeEveryThirdOrInJapanEveryFourthTime() {
		app.startToMenu().halt();
		// Calls 1, 4 and 7 show by default; under the Japan locale, calls 1, 5 and 9.
		assertEquals("1 4 7 ", shows(8));
		Locale.setDefault(Locale.JAPAN);
		assertEquals("1 5 9 ", shows(10));
	}

	@Test
	public void elapsedFramesAreZeroWhenTheClockWasSetBack() {
		app.startToMenu().halt();
		// A last time in the future gives 0 frames and leaves lasttime as it is; 2500 ms back
		// gives 120 frames.
		long later = System.currentTimeMillis() + 60000;
		Settings.lasttime = later;
		assertEquals(0, gDat.timep_chk());
		assertEquals(later, Settings.lasttime);
		Settings.lasttime = System.currentTimeMillis() - 2500;
		assertEquals(120, gDat.timep_chk());
	}

	@Test
	public void theFadeHoldsTheScreenBackUntilItSwitches() {
		app.startToMenu().halt();
		// pushState starts the fade to the score screen; a tap on VS CPU during it is ignored, so
		// after 40 frames the score screen is still current.
		gDat.pushState(2);
		app.tap(160, 160).frames(40); // VS CPU, during the fade
		assertTrue(app.activity.getCurrentScreen() instanceof ScoreScreen);
		assertEquals(2, gDat.now_state);
	}

	@Test
	@Config(qualifiers = "w360dp-h800dp-xhdpi")
	public void touchesMapThroughTheCentringOnATallerDisplay() {
		app.startToMenu().halt();
		// 720x1600 pixels: logical 320x712, the design area 116 lower; VS CPU at (160, 160)
		// is at logical (160, 276), pixel (360, 621).
		float[][] at = { { 360, 360 }, { 360, 621 } };
		// (360,360) is logical (160,160), but design (160,44) once centred, so it hits nothing;
		// only (360,621) reaches VS CPU.
		for (float[] p : at) {
			app.touch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
			app.frames(40);
		}
		assertEquals(7, gDat.mode);
		assertTrue(app.activity.getCurrentScreen() instanceof GameScreen);
	}

	@Test
	public void scoreHistoryKeepsNewestFirstAndTellsANewBest() {
		app.startToMenu().halt();
		List<Boolean> best = new ArrayList<Boolean>();
		// Lower scores count as better: 500 is a first best, 700 is not a best, and 300 is; newest
		// first, slot 1 then holds 700.
		int[] scores = { 500, 700, 300 };
		for (int sc : scores)
			best.add(Settings.addScoreSave(1, sc));
		assertEquals(List.of(true, false, true), best);
		assertEquals(700, Settings.getScore(1, 1));
		Settings.setOther(Settings.OTHERD_CARD_DESIGN, 2);
		// dataDelete resets scores to MISS_SCORE but keeps options such as card design; saving
		// MISS_SCORE itself is not a new best.
		Settings.dataDelete();
		assertEquals(gDat.MISS_SCORE, Settings.getScore(1, 0));
		assertEquals(2, Settings.getOther(Settings.OTHERD_CARD_DESIGN));
		assertFalse(Settings.addScoreSave(1, gDat.MISS_SCORE));
	}
}
