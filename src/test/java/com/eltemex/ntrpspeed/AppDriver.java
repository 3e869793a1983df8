package com.eltemex.ntrpspeed;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import glhost.RenderThread;
import glhost.StubGL;
import lib.ruckygames.CPoint;
import ralvira.framework.impl.GLGraphics;

/**
 * Runs NtrpspeedActivity under Robolectric with the GL host stand-in, and acts as a user: taps on
 * the 320x480 design area, the back key, frames passing.
 */
public class AppDriver {
	public ActivityController<NtrpspeedActivity> controller;
	public NtrpspeedActivity activity;
	public RenderThread render;

	/** Creates, starts and resumes the activity, then lets the GL host draw. */
	public AppDriver start() {
		controller = Robolectric.buildActivity(NtrpspeedActivity.class).setup();
		activity = controller.get();
		render = new RenderThread(activity, StubGL.create());
		render.start();
		return this;
	}

	/** Starts and waits for the main menu after the splash. */
	public AppDriver startToMenu() {
		start();
		waitFor(() -> activity.getCurrentScreen() instanceof MainMenuScreen);
		return frames(2);
	}

	/** Runs posted work until cond holds; fails after 20 seconds. */
	public void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			SystemClock.sleep(0);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public AppDriver frames(int n) {
		try {
			render.frames(n);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** The display pixel of design point (x, y), through the game's centring. */
	public float[] pixel(float x, float y) {
		GLGraphics g = activity.getGLGraphics();
		CPoint p = CPoint.center(x, y);
		return new float[] { p.x * g.getDisplayWidth() / g.getWidth(), p.y * g.getDisplayHeight() / g.getHeight() };
	}

	/** Presses and releases at design point (x, y). */
	public AppDriver tap(float x, float y) {
		float[] p = pixel(x, y);
		touch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		touch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p[0], p[1], 0));
		return this;
	}

	public void touch(MotionEvent event) {
		activity.findViewById(R.id.glSurface).dispatchTouchEvent(event);
	}

	/** Taps and lets the pressed button act and any fade end. */
	public AppDriver press(float x, float y) {
		return tap(x, y).frames(40);
	}

	public void back() {
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
	}

	/** Pauses and destroys the activity, then stops the GL host. */
	public void finish() {
		controller.pause().stop().destroy();
		halt();
	}

	public void halt() {
		try {
			render.halt();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
