// Device stand-in: the phone's EGL as libGDX's AndroidGraphics asks for it. Robolectric has no
// EGL, so this shadow answers in the device's place: the device has OpenGL ES 2.0, and a new
// surface's context is the Gpu stand-in.
package com.talvato.spinner.device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@RealObject
	private AndroidGraphics graphics;

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		graphics.setGL20(Gpu.gl20());
	}
}
