// Device stand-in: GLSurfaceView's GL thread. Robolectric's GLSurfaceView never draws; with this
// shadow a GlThread draws for the view's renderer while the view is resumed, and runs the events
// queued to the view.
package com.talvato.spinner.device;

import android.opengl.GLSurfaceView;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@Implements(GLSurfaceView.class)
public class ShadowGlSurfaceView extends ShadowGLSurfaceView {
	@RealObject
	private GLSurfaceView view;
	private final Queue<Runnable> events = new ConcurrentLinkedQueue<>();
	private GlThread glThread;

	@Override
	@Implementation
	protected void onResume() {
		glThread = new GlThread(view, ReflectionHelpers.getField(view, "mRenderer"), events);
		glThread.start();
	}

	@Override
	@Implementation
	protected void onPause() {
		if (glThread != null) {
			GlThread stopped = glThread;
			glThread = null;
			stopped.finish();
		}
	}

	@Implementation
	protected void queueEvent(Runnable event) {
		events.add(event);
	}
}
