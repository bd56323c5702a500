// Device stand-in: GLSurfaceView's GL thread. Once the window has been laid out it creates a
// 768x1280 surface for the view's renderer, then runs the events queued to the view and draws a
// frame about every 16 ms, moving Robolectric's clock on by the same time. An exception thrown on
// this thread is kept and thrown again when the thread stops, where a phone would have crashed
// the app.
package com.talvato.spinner.device;

import android.opengl.GLSurfaceView;
import android.view.View;

import java.time.Duration;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowSystemClock;

final class GlThread extends Thread {
	private static final int WIDTH = 768;
	private static final int HEIGHT = 1280;
	private static final long FRAME_MILLIS = 16;

	private final View view;
	private final GLSurfaceView.Renderer renderer;
	private final Queue<Runnable> events;
	private volatile boolean drawing = true;
	private Throwable failure;

	GlThread(View view, GLSurfaceView.Renderer renderer, Queue<Runnable> events) {
		super("GLThread");
		this.view = view;
		this.renderer = renderer;
		this.events = events;
	}

	@Override
	public void run() {
		GL10 gl = Gpu.gl10();
		try {
			while (view.getRootWindowInsets() == null) {
				if (!drawing) {
					return;
				}
				Thread.sleep(FRAME_MILLIS);
			}
			renderer.onSurfaceCreated(gl, null);
			renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
		} catch (Throwable t) {
			failure = t;
		}
		while (drawing) {
			try {
				Thread.sleep(FRAME_MILLIS);
				ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MILLIS));
				for (Runnable event = events.poll(); event != null; event = events.poll()) {
					event.run();
				}
				renderer.onDrawFrame(gl);
			} catch (Throwable t) {
				if (failure == null) {
					failure = t;
				}
			}
		}
	}

	/** Stops drawing once the current frame is done. */
	void finish() {
		drawing = false;
		try {
			join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (failure != null) {
			throw new IllegalStateException("The game failed on the GL thread", failure);
		}
	}
}
