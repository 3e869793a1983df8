/*
 * Base activity that hosts a GLSurfaceView, drives the current Screen from the render thread, and
 * shows banner and interstitial ads. onCreate builds the ad request and views, the layout, and the
 * graphics, file, audio and input objects. The UI thread and render thread share the state field
 * under the stateChanged lock: onSurfaceCreated sets Running, while onPause requests Paused or
 * Finished and waits until onDrawFrame has handled it and set Idle. Ad requests move to the UI
 * thread through handler, and flags drop repeat calls while a post is pending.
 */
package ralvira.framework.impl;

import android.app.Activity;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import ralvira.framework.Audio;
import ralvira.framework.FileIO;
import ralvira.framework.Game;
import ralvira.framework.Graphics;
import ralvira.framework.Input;
import ralvira.framework.Screen;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.eltemex.ntrpspeed.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import lib.ruckygames.RKLib;

public abstract class GLGame extends Activity implements Game, GLSurfaceView.Renderer {

	/**
	 * The current screen is set by onSurfaceCreated or setScreen, and it is updated and drawn on
	 * the render thread.
	 */
	public Screen screen = null;

	/**
	 * Initialized lasts until the first surface exists. Paused and Finished are requests from
	 * onPause, and Idle marks that the render thread has handled one.
	 */
	enum GLGameState {
		Initialized, Running, Paused, Finished, Idle
	}

	GLSurfaceView glView;

	GLGraphics glGraphics;

	Audio audio;

	Input input;

	FileIO fileIO;

	GLGameState state = GLGameState.Initialized;
	Object stateChanged = new Object();
	/**
	 * This is the time of the previous frame, used to compute each frame's delta.
	 */
	long startTime = System.nanoTime();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Bundle extras = new Bundle();
		extras.putBoolean("tag_for_under_age_of_consent", true);

		// One request marked child-directed and under the age of consent is built once and reused
		// for every banner and interstitial load.
		adReq = new AdRequest.Builder().tagForChildDirectedTreatment(true)
				.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		adinter_pic = false;

		admob_interstitial = new InterstitialAd(this);
		admob_interstitial.setAdUnitId(getString(R.string.admob_inter));
		// Closing the interstitial clears the showing flag and loads the next one. A failed load
		// only clears the flag and does not retry.
		admob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				adinter_pic = false;
				RKLib.Log("ad inter closed");
				admob_interstitial.loadAd(adReq);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adinter_pic = false;
				RKLib.Log("ad inter failed to load");

			}

			@Override
			public void onAdLeftApplication() {
				RKLib.Log("ad inter left apps");

			}

			@Override
			public void onAdOpened() {
				RKLib.Log("ad inter opened");

			}

			@Override
			public void onAdLoaded() {
				RKLib.Log("ad inter loaded");
			}
		});

		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.admob_banner));
		adView.setAdSize(AdSize.BANNER);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				RKLib.Log("ad banner loaded");
				// Each banner load starts an interstitial load if none is ready yet.
				if (!admob_interstitial.isLoaded()) {
					admob_interstitial.loadAd(adReq);
				}

			}
		});

		adView.loadAd(adReq);

		llayout = this.findViewById(R.id.adView);
		llayout.setVisibility(View.VISIBLE);
		TextView spacetxt1 = new TextView(this);
		TextView spacetxt2 = new TextView(this);
		spacetxt1.setText("");
		spacetxt2.setText("");
		spacetxt1.setBackgroundColor(Color.TRANSPARENT);
		spacetxt2.setBackgroundColor(Color.TRANSPARENT);
		// The banner sits between two transparent 50 by 300 spacer views in the ad container.
		llayout.addView(spacetxt1, 50, 300);
		llayout.addView(adView);
		llayout.addView(spacetxt2, 50, 300);

		glView = findViewById(R.id.glSurface);
		glView.setRenderer(this);

		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		int w = RKLib.gwidth;
		// The logical width is fixed at RKLib.gwidth, and the height follows the display's aspect
		// ratio, rounded up. For example, a width of 320 on a 1080 by 1920 display gives ceil(320
		// / 1080 * 1920) = ceil(568.9) = 569.
		int h = (int) Math
				.ceil(RKLib.gwidth * 1.0f / displayMetrics.widthPixels
						* displayMetrics.heightPixels);
		RKLib.Log("w:" + w + " h:" + h + " | dw:" + displayMetrics.widthPixels
				+ " dh" + displayMetrics.heightPixels);

		glGraphics = new GLGraphics(glView, w, h, displayMetrics.widthPixels,
				displayMetrics.heightPixels);
		fileIO = new AndroidFileIO(getAssets());
		audio = new AndroidAudio(this);
		input = new AndroidInput(this, glView, 1, 1);

		RKLib.Log("debug ");
	}

	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	public void onResume() {
		super.onResume();
		glView.onResume();
		adView.resume();
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.setGL(gl);
		synchronized (stateChanged) {
			// The start screen is created only on the first surface. Later surfaces keep the
			// existing screen and just resume it.
			if (state == GLGameState.Initialized)
				screen = getStartScreen();
			state = GLGameState.Running;
			screen.resume();
			// startTime is reset so the first delta after a new surface leaves out the time spent
			// without one.
			startTime = System.nanoTime();
			// This wakes onPause if it is waiting for the state to leave Running.
			stateChanged.notifyAll();
		}

	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	public void onDrawFrame(GL10 gl) {
		GLGameState state = null;

		synchronized (stateChanged) {
			// The state is copied under the lock, so the whole frame acts on one consistent value.
			state = this.state;
		}

		if (state == GLGameState.Running) {
			// The delta is in seconds.
			float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
			startTime = System.nanoTime();

			screen.update(deltaTime);
			screen.present(deltaTime);
		}

		if (state == GLGameState.Paused) {
			// The screen is paused on the render thread. Idle is then set and onPause is notified,
			// which releases it.
			screen.pause();
			synchronized (stateChanged) {
				this.state = GLGameState.Idle;
				stateChanged.notifyAll();
			}
		}

		if (state == GLGameState.Finished) {
			// On finish, the screen is also disposed before onPause is released.
			screen.pause();
			screen.dispose();
			synchronized (stateChanged) {
				this.state = GLGameState.Idle;
				stateChanged.notifyAll();
			}
		}

	}

	public void onPause() {
		RKLib.Log("onPause start");
		synchronized (stateChanged) {
			if (isFinishing())
				state = GLGameState.Finished;
			else
				state = GLGameState.Paused;
			// This waits until the render thread sets a state other than Running. An interrupt
			// just restarts the wait.
			while (true) {
				try {
					while (true) {
						RKLib.Log("stateChanged wait start | " + state);
						stateChanged.wait();
						if (state != GLGameState.Running)
							break;

						// the renderer resumed in the meantime: request the pause again
						if (isFinishing())
							state = GLGameState.Finished;
						else
							state = GLGameState.Paused;
						RKLib.Log("retry");
					}
					RKLib.Log("stateChanged wait end | " + state);
					// This leaves the outer loop once the inner loop has seen a non-Running state.
					break;
				} catch (InterruptedException e) {
					// interrupted: wait again
				}
			}
		}
		// The GL view is paused only after the render thread has acknowledged the pause.
		adView.pause();
		glView.onPause();
		super.onPause();
		RKLib.Log("onPause end");

	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	public Input getInput() {
		return input;
	}

	public FileIO getFileIO() {
		return fileIO;
	}

	public Graphics getGraphics() {
		// This game draws only through GLGraphics, so the canvas graphics getter always throws.
		throw new IllegalStateException("We are using OpenGL!");
	}

	public Audio getAudio() {
		return audio;
	}

	/**
	 * The old screen is paused and disposed, then the new one is resumed and given a zero-delta
	 * update before it becomes current.
	 */
	public void setScreen(Screen screen) {
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");

		if (this.screen != null) {
			this.screen.pause();
			this.screen.dispose();
		}
		screen.resume();
		screen.update(0);
		this.screen = screen;
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	private AdView adView;
	/**
	 * adviewflg holds the wanted banner visibility. adviewrun is true while a UI post is pending.
	 */
	boolean adviewflg = false;
	boolean adviewrun = false;
	Handler handler = new Handler();
	private LinearLayout llayout;
	private boolean adinter_pic;
	boolean adinterrun = false;
	private InterstitialAd admob_interstitial;
	private AdRequest adReq;

	/**
	 * This acts only when the wanted visibility changes. If a post is already pending, it reads
	 * adviewflg when it runs, so the newest value is applied.
	 */
	public void ShowAd(boolean f) {
		if (adviewflg != f) {
			adviewflg = f;
			if (!adviewrun) {
				adviewrun = true;
				(new Thread(new Runnable() {
					public void run() {
						handler.post(new Runnable() {
							public void run() {

								llayout.setVisibility(adviewflg ? View.VISIBLE
										: View.INVISIBLE);
								if (adviewflg)
									adView.loadAd(adReq);

								adviewrun = false;
							}
						});
					}
				})).start();
			}
		}
	}

	/**
	 * The banner reloads only while it is meant to be visible. The call is skipped if another post
	 * is pending.
	 */
	public void reloadAd() {
		if (!adviewrun) {
			adviewrun = true;
			(new Thread(new Runnable() {
				public void run() {
					handler.post(new Runnable() {
						public void run() {
							if (adviewflg)
								adView.loadAd(adReq);
							adviewrun = false;
						}
					});
				}
			})).start();
		}
	}

	/**
	 * adinter_pic turns true at once. It is cleared if no interstitial is loaded, which starts a
	 * load, and later by the close or failure callbacks.
	 */
	public void showInter() {
		RKLib.Log("show inter");
		if (!adinterrun) {
			adinterrun = true;
			adinter_pic = true;
			(new Thread(new Runnable() {
				public void run() {
					handler.post(new Runnable() {
						public void run() {
							if (admob_interstitial.isLoaded()) {
								admob_interstitial.show();
								RKLib.Log("ad show");
							} else {
								adinter_pic = false;
								admob_interstitial.loadAd(adReq);
							}
							adinterrun = false;
						}
					});
				}
			})).start();
		}
	}

	/**
	 * This is true from showInter until the interstitial closes, fails to load, or turns out not
	 * to be ready.
	 */
	public boolean picflgInter() {
		return adinter_pic;
	}

}
