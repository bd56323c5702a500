// Starts the app as a phone would, in its host Robolectric with the stand-ins, prints its log and
// what the game shows for ten seconds, then closes it. The README's start command runs it on its
// own; `mvn test` leaves it out.
package com.talvato.spinner.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Screen;
import com.talvato.spinner.AndroidLauncher;
import com.talvato.spinner.SpinnerGame;
import com.talvato.spinner.common.Assets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void run() throws InterruptedException {
		ShadowLog.stream = System.out;
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		SpinnerGame game = (SpinnerGame) controller.get().getApplicationListener();
		Screen shown = null;
		for (int waited = 0; waited < 10000; waited += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			Screen screen = game.getScreen();
			if (screen != shown) {
				if (shown == null) {
					System.out.println("Assets loaded: " + Assets.assetManager.getAssetNames());
				}
				System.out.println("Screen: " + screen.getClass().getSimpleName());
				shown = screen;
			}
		}
		controller.get().finish();
		controller.pause().stop().destroy();
		System.out.println("App closed");
	}
}
