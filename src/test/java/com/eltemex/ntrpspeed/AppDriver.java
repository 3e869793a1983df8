package com.eltemex.ntrpspeed;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import glhost.RenderThread;
import glhost.StubGL;
import lib.ruckygames.CPoint;
import ralvira.framework.impl.GLGraphics;

/**
 * Runs NtrpspeedActivity under Robolectric with the GL host stand-in and acts as a user: taps on
 * the 320x480 design area, the back key, frames passing. After halt() the frames are drawn on the
 * caller's thread, one by one. The GL records the tints and the atlas texels drawn.
 */
public class AppDriver {
	public ActivityController<NtrpspeedActivity> controller;
	public NtrpspeedActivity activity;
	public RenderThread render;
	/** glColor4f calls, as 0xRRGGBB. */
	public final List<Integer> tints = Collections.synchronizedList(new ArrayList<Integer>());
	/** Top-left texel of each sprite drawn, on a 2048 atlas. */
	public final List<String> texels = Collections.synchronizedList(new ArrayList<String>());
	/** Textures generated. */
	public final AtomicInteger textures = new AtomicInteger();
	private boolean running;

	public AppDriver start() {
		controller = Robolectric.buildActivity(NtrpspeedActivity.class).setup();
		activity = controller.get();
		final GL10 stub = StubGL.create();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures"))
						textures.incrementAndGet();
					if (method.getName().equals("glColor4f"))
						tints.add(Math.round((Float) args[0] * 255) << 16 | Math.round((Float) args[1] * 255) << 8
								| Math.round((Float) args[2] * 255));
					if (method.getName().equals("glTexCoordPointer")) {
						FloatBuffer b = (FloatBuffer) args[3];
						texels.add(Math.round(b.get(b.position()) * 2048) + "," + Math.round(b.get(b.position() + 1) * 2048));
					}
					return method.invoke(stub, args);
				});
		render = new RenderThread(activity, gl);
		render.start();
		running = true;
		return this;
	}

	/** Starts and waits for the main menu after the splash. */
	public AppDriver startToMenu() {
		return start().toMenu();
	}

	/** Waits for the main menu and its first frames. */
	public AppDriver toMenu() {
		waitFor(() -> activity.getCurrentScreen() instanceof MainMenuScreen);
		return frames(2);
	}

	/** Runs posted work until cond holds; fails after 20 seconds. */
	public void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			frames(1);
		}
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets n frames pass: the GL host's, or after halt() drawn here. */
	public AppDriver frames(int n) {
		try {
			if (running)
				render.frames(n);
			else
				for (int i = 0; i < n; i++)
					activity.onDrawFrame(null);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		idle();
		return this;
	}

	/** The display pixel of design point (x, y). */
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

	/** Two fingers pressing at once, at design points (x0, y0) and (x1, y1). */
	public AppDriver tap2(float x0, float y0, float x1, float y1) {
		PointerProperties[] props = { new PointerProperties(), new PointerProperties() };
		PointerCoords[] coords = { new PointerCoords(), new PointerCoords() };
		float[][] p = { pixel(x0, y0), pixel(x1, y1) };
		for (int i = 0; i < 2; i++) {
			props[i].id = i;
			coords[i].x = p[i][0];
			coords[i].y = p[i][1];
		}
		touch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		touch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		return this;
	}

	public void touch(MotionEvent event) {
		activity.findViewById(R.id.glSurface).dispatchTouchEvent(event);
	}

	/** Taps, then lets the pressed button act and any fade end. */
	public AppDriver press(float x, float y) {
		return tap(x, y).frames(40);
	}

	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Pauses and destroys the activity, then stops the GL host. */
	public void finish() {
		controller.pause().stop().destroy();
		halt();
	}

	/** Stops the GL host; later frames are drawn by frames() on the caller's thread. */
	public AppDriver halt() {
		try {
			render.halt();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		running = false;
		return this;
	}
}
