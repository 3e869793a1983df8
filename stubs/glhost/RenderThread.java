// Stand-in for the GL host: the GL thread that GLSurfaceView would run, for a host where none
// calls the renderer (Robolectric). On a new surface it calls onSurfaceCreated and
// onSurfaceChanged, then onDrawFrame about 60 times a second while the activity is resumed; a
// resume after a pause brings a new surface (a new GL context), as on a device.
package glhost;

import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class RenderThread extends Thread implements Application.ActivityLifecycleCallbacks {
	private final GLSurfaceView.Renderer renderer;
	private final GL10 gl;
	private final DisplayMetrics size;
	private boolean running = true;
	private boolean paused = false;
	private boolean newSurface = true;
	private long frames = 0;

	/** activity is the renderer; it should be resumed. */
	public RenderThread(Activity activity, GL10 gl) {
		super("GLThread");
		this.renderer = (GLSurfaceView.Renderer) activity;
		this.gl = gl;
		this.size = activity.getResources().getDisplayMetrics();
		activity.registerActivityLifecycleCallbacks(this);
	}

	public void run() {
		try {
			while (true) {
				boolean create;
				synchronized (this) {
					if (!running)
						return;
					if (paused) {
						wait(100);
						continue;
					}
					create = newSurface;
					newSurface = false;
				}
				if (create) {
					renderer.onSurfaceCreated(gl, null);
					renderer.onSurfaceChanged(gl, size.widthPixels, size.heightPixels);
				}
				renderer.onDrawFrame(gl);
				synchronized (this) {
					frames++;
					notifyAll();
				}
				Thread.sleep(16);
			}
		} catch (InterruptedException e) {
		}
	}

	/** Waits until n more frames are drawn; fails after 30 seconds. */
	public synchronized void frames(int n) throws InterruptedException {
		long end = frames + n;
		long deadline = System.currentTimeMillis() + 30000;
		while (frames < end) {
			if (System.currentTimeMillis() > deadline)
				throw new IllegalStateException("no frames drawn");
			wait(100);
		}
	}

	/** Stops the thread and waits for it. */
	public void halt() throws InterruptedException {
		synchronized (this) {
			running = false;
			notifyAll();
		}
		join();
	}

	public synchronized void onActivityPaused(Activity activity) {
		paused = true;
	}

	public synchronized void onActivityResumed(Activity activity) {
		if (paused) {
			paused = false;
			newSurface = true;
			notifyAll();
		}
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	public void onActivityStarted(Activity activity) {
	}

	public void onActivityStopped(Activity activity) {
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	public void onActivityDestroyed(Activity activity) {
	}
}
