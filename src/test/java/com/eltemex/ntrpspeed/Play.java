package com.eltemex.ntrpspeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app: mvn -q test -Dtest=Play -Dtaps="160,160 30 160,126 200". Steps: "x,y" a tap on
 * the 320x480 design area, "back" the back key, a number N lets N frames pass.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() {
		ShadowLog.stream = System.out;
		AppDriver app = new AppDriver().start();
		app.frames(1);
		show(app, "start");
		app.waitFor(() -> app.activity.getCurrentScreen() instanceof MainMenuScreen);
		show(app, "loaded");
		for (String step : System.getProperty("taps", "").trim().split("\\s+")) {
			if (step.isEmpty())
				continue;
			if (step.equals("back"))
				app.back();
			else if (step.contains(",")) {
				String[] xy = step.split(",");
				app.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else
				app.frames(Integer.parseInt(step));
			app.frames(1);
			show(app, step);
		}
		app.finish();
	}

	private static void show(AppDriver app, String step) {
		System.out.println("[" + step + "] " + app.activity.getCurrentScreen().getClass().getSimpleName()
				+ " state " + gDat.now_state);
	}
}
