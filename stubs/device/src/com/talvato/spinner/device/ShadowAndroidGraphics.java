// Device stand-in: the phone's OpenGL ES driver as libGDX's AndroidGraphics asks for it. Under
// Robolectric there is no EGL, so this shadow answers its questions in the device's place.
package com.talvato.spinner.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

	/** This device has OpenGL ES 2.0. */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
