// Starts the app as a phone would, in its host Robolectric with the stand-ins, and prints its log.
// It is run on its own by the README's start command; `mvn test` leaves it out.
package com.talvato.spinner.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvato.spinner.AndroidLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AndroidLauncher.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("App launched");
	}
}
