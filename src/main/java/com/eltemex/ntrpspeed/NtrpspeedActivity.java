/*
 * Game activity. Settings are loaded once from the private "gamedat" preferences, and the game
 * starts on FirstLoadScreen. On each GL surface creation it initialises RKGraphic and gDat, doing
 * a full asset load the first time and Assets.reload afterwards. Back presses are routed by
 * gDat.now_state, the options menu toggles sound or opens RKLib.url, and music pauses and resumes
 * with the activity.
 */
package com.eltemex.ntrpspeed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import ralvira.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.RKGameActivity;
import lib.ruckygames.RKGraphic;
import lib.ruckygames.RKLib;

public class NtrpspeedActivity extends RKGameActivity {
	/**
	 * This is cleared once settings are loaded, by whichever of getStartScreen or onSurfaceCreated
	 * gets there first.
	 */
	boolean firstTimeSettings = true;
	/**
	 * It stays true until the first onSurfaceCreated completes, and while it is set, backPush does
	 * nothing.
	 */
	boolean firstTimeCreate = true;

	Handler handler = new Handler();

	SharedPreferences spref;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public Screen getStartScreen() {
		// Called from super.onSurfaceCreated only while the game is Initialized. Clearing
		// firstTimeSettings keeps the later block from loading settings a second time.
		if (firstTimeCreate) {
			firstTimeSettings = false;
			spref = getSharedPreferences("gamedat", Context.MODE_PRIVATE);
			Settings.initload(this, spref);
		}
		return new FirstLoadScreen(this);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// The super call comes first, so the start screen is created and resumed before RKGraphic
		// and gDat are initialised below.
		super.onSurfaceCreated(gl, config);
		// The debuggable flag read from the package is handed to RKLib together with the package
		// name.
		RKLib.PackageSet(getPackageName(),isDebuggable());
		RKGraphic.Init();
		gDat.init();

		if (firstTimeCreate) {
			if (firstTimeSettings) {
				firstTimeSettings = false;
				spref = getSharedPreferences("gamedat", Context.MODE_PRIVATE);
				Settings.initload(this, spref);
			}
			// The full asset load happens only on the first surface.
			Assets.f_load(this);

			firstTimeCreate = false;
		} else {
			// Later surface creations only reload assets, because the existing screen and game
			// data are kept.
			Assets.reload();

		}

	}

	@Override
	public void backPush() {
		if(firstTimeCreate)return;
		
		// The current screen gets the back event before the state-based routing below.
		screen.backpush();

		// From the main menu, back closes the activity. From game, score, option or rule it
		// returns to the main menu, and any other state ignores it.
		switch (gDat.now_state) {

		case gDat.GMSTATE_MAINMENU:
			this.finish();
			break;
		case gDat.GMSTATE_GAME:
			gDat.pushState(gDat.GMSTATE_MAINMENU);
			break;
		case gDat.GMSTATE_SCORE:
		case gDat.GMSTATE_OPTION:
		case gDat.GMSTATE_RULE:
			gDat.pushState(gDat.GMSTATE_MAINMENU);
			break;
		default:
			break;
		}
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		// The item label reflects the current sound setting, since the menu is rebuilt each time
		// it is prepared.
		menu.add(0, 0, 0, Settings.getOther(Settings.OTHERD_SE) == 0 ? "Sound:Off"
				: "Sound:On");
		menu.add(0, 1, 1, "More apps.");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// Off is stored as 0 and on as 2, so any nonzero value turns sound off. The change is
			// saved at once.
			Settings.setOther(Settings.OTHERD_SE,
					(Settings.getOther(Settings.OTHERD_SE) == 0 ? 2 : 0));
			Settings.save();
			break;
		case 1:
			Intent i = new Intent(Intent.ACTION_VIEW, RKLib.url);
			startActivity(i);
			break;
		default:
			return true;
		}
		return false;
	}

	
	/**
	 * This reads FLAG_DEBUGGABLE from the app's own ApplicationInfo. If the package lookup fails,
	 * the result stays false.
	 */
	private boolean isDebuggable(){
	    boolean debuggable = false;
	   
	    PackageManager pm=getPackageManager();
	    try {
	        ApplicationInfo appinfo=pm.getApplicationInfo(getPackageName(),0);
	        debuggable=(0 != (appinfo.flags&ApplicationInfo.FLAG_DEBUGGABLE));
	    } catch(PackageManager.NameNotFoundException e) {
	        /*debuggable variable will remain false*/
	    }
	   
	    return debuggable;
	}
	

	@Override
	public void onPause() {
		// Music stops before super.onPause, which blocks until the render thread has paused the
		// screen.
		Assets.pauseMusic();
		super.onPause();
	}

	public void onResume() {
		super.onResume();
		// Music resumes only after super.onResume has resumed the GL view.
		Assets.resumeMusic();
	}
}
