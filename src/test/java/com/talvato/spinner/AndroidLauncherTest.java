/*
 * Checks, through GameTest's Robolectric launch, the window and views AndroidLauncher sets up: no
 * title bar, full screen, and a container holding the game's view with a bottom-centred banner. It
 * also checks one app_open analytics log and that an interstitial shows once it is loaded. The
 * second test hides the banner from the main thread and shows it again from the game's thread,
 * idling the main looper before each visibility check so anything posted there has run.
 */
package com.talvato.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AndroidLauncherTest extends GameTest {

	@Test
	public void launchingShowsTheGameViewWithTheBannerAndLogsTheAppOpen() throws Exception {
		launch();
		idleMainThread();

		Window window = launcher.getWindow();
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		RelativeLayout container = launcher.findViewById(R.id.container);
		assertEquals(2, container.getChildCount());
		// Index 0 is the game's view and index 1 the banner, so the banner is added last and
		// RelativeLayout draws it over the game.
		assertSame(((AndroidGraphics) launcher.getGraphics()).getView(), container.getChildAt(0));
		View banner = container.getChildAt(1);
		assertTrue(banner instanceof AdView);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		// getRules() is indexed by verb, and RelativeLayout.TRUE marks a boolean rule as set.
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(View.VISIBLE, banner.getVisibility());

		assertEquals(1, logged("FirebaseAnalytics", "app_open"));

		launcher.loadInterstitial();
		launcher.showInterstitial();
		idleMainThread();
		assertEquals(1, logged("InterstitialAd", "shown: " + AndroidLauncher.INTERSTITIAL_ID));
	}

	@Test
	public void showBannerHidesAndShowsTheBannerFromAnyThread() throws Exception {
		launch();
		launcher.showBanner(false);
		idleMainThread();
		assertEquals(View.GONE, launcher.bannerView.getVisibility());

		onGame(() -> {
			launcher.showBanner(true);
			return null;
		});
		idleMainThread();
		assertEquals(View.VISIBLE, launcher.bannerView.getVisibility());
	}
}
