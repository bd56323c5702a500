/*
 * Starts the game on GameScreen and wraps the swipe and end-of-swipe sounds in proxies that count
 * their plays. It drives play through swipes and taps in world coordinates, and reads GameScreen's
 * private fields and labels by reflection on the game's thread. Between them, the tests cover four
 * things: the spin direction and attempt countdown, the end of a five-swipe round with its popup
 * and stored best, collecting coins with the interstitial schedule, and cycling spinner skins.
 */
package com.talvato.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talvato.spinner.common.Assets;
import com.talvato.spinner.common.Utils;
import com.talvato.spinner.ecs.component.Box2DComponent;
import com.talvato.spinner.ecs.component.TextureComponent;
import com.talvato.spinner.screen.GameScreen;
import com.talvato.spinner.ui.EndRoundPopUp;
import com.talvato.spinner.ui.TopCountersWidget;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class GameScreenTest extends GameTest {
	private GameScreen screen;
	/**
	 * Plays counted by the proxies that start() installs over the shared Assets sounds.
	 */
	private final AtomicInteger swipeSounds = new AtomicInteger();
	private final AtomicInteger endSounds = new AtomicInteger();

	private void start() throws Exception {
		screen = startGame();
		onGame(() -> {
			Assets.swipeSound = counting(Assets.swipeSound, swipeSounds);
			Assets.endSwipeSound = counting(Assets.endSwipeSound, endSounds);
			return null;
		});
	}

	/**
	 * Reads the Box2D body's angular velocity on the game's thread; its sign gives the direction
	 * of spin.
	 */
	private float spin() throws Exception {
		Entity spinner = field(screen, "spinnerEntity");
		return onGame(() -> spinner.getComponent(Box2DComponent.class).physicsBody.getAngularVelocity());
	}

	private String shown(Object owner, String label) throws Exception {
		return onGame(() -> text(owner, label));
	}

	private boolean visible(String actor) throws Exception {
		return onGame(() -> ((Actor) field(screen, actor)).isVisible());
	}

	private Texture spinnerTexture() throws Exception {
		Entity spinner = field(screen, "spinnerEntity");
		return onGame(() -> spinner.getComponent(TextureComponent.class).textureRegion.getTexture());
	}

	@Test
	public void swipingSpinsTheSpinnerAndCountsDownTheAttempts() throws Exception {
		start();
		assertTrue(visible("hintWidget"));
		assertFalse(visible("attemptCounterLabel"));

		// Top-left to top-right, slowly.
		swipe(330, 900, 440, 900, 20);
		// Box2D counts counter-clockwise as positive, so this left-to-right swipe across the top
		// half spins clockwise.
		assertTrue(spin() < 0);
		assertEquals(1, swipeSounds.get());
		assertFalse(visible("hintWidget"));
		assertTrue(visible("attemptCounterLabel"));
		// A round starts with five attempts, and each counted swipe takes one.
		assertEquals("4 ATTEMPTS LEFT", shown(screen, "attemptCounterLabel"));

		// The other way, fast.
		swipe(584, 900, 184, 900, 10);
		// Right to left over 400 units with 10 ms steps gives the opposite sign.
		assertTrue(spin() > 0);
		assertEquals(2, swipeSounds.get());
		assertEquals("3 ATTEMPTS LEFT", shown(screen, "attemptCounterLabel"));

		TopCountersWidget counters = field(screen, "topWidget");
		// Read between two frames, so the labels show the values of the last frame drawn.
		onGame(() -> {
			float current = field(screen, "angularVelocity");
			float peak = field(screen, "maxAngularVelocity");
			// The peak is kept as the highest speed reached, so it can never be below the current
			// one.
			assertTrue(peak >= current && current > 0);
			// Each label shows its speed rounded to a whole number with "/min"; for example, 137.6
			// is shown as "138/min".
			assertEquals(Math.round(current) + "/min", text(counters, "currentSpeedLabel"));
			assertEquals(Math.round(peak) + "/min", text(counters, "maxAngularVelocityLabel"));
			return null;
		});
	}

	@Test
	public void aRoundEndsAfterFiveSwipesWithItsPeakAndTheBestInThePopup() throws Exception {
		start();
		for (int i = 0; i < 5; i++) {
			swipe(184, 900, 584, 900, 20);
		}
		float spinBefore = spin();
		swipe(184, 900, 584, 900, 10);
		// With no attempts left, the sixth swipe adds no spin, so the speed can only have decayed
		// since the fifth.
		assertTrue(Math.abs(spin()) <= Math.abs(spinBefore));
		// The sixth swipe played no sound either.
		assertEquals(5, swipeSounds.get());
		assertEquals("0 ATTEMPTS LEFT", shown(screen, "attemptCounterLabel"));

		EndRoundPopUp popUp = field(screen, "endRoundPopUp");
		waitFor("the end of the round", popUp::isVisible);
		// The popup appears only once the spinner has all but stopped, below 0.5 in absolute
		// angular velocity.
		assertTrue(Math.abs(spin()) < 0.5f);
		assertEquals(1, endSounds.get());
		float peak = field(screen, "maxAngularVelocity");
		assertEquals(String.valueOf(Math.round(peak)), shown(popUp, "currentResultCounterLabel"));
		// Both labels show the same rounded peak, so this round's peak became the stored best,
		// which must match it exactly (delta 0).
		assertEquals(String.valueOf(Math.round(peak)), shown(popUp, "maxResultCounterLabel"));
		assertEquals(peak, onGame(() -> Utils.getFloatPref(Utils.BEST_MAX_SPEED_PREF)), 0);
	}

	@Test
	public void collectingAddsTheCoinsAndTheInterstitialShowsOnTheThirdFifthAndSeventh() throws Exception {
		start();
		String shown = "Interstitial shown: " + AndroidLauncher.INTERSTITIAL_ID;
		// One interstitial was already shown on reaching GameScreen, before any round.
		assertEquals(1, logged("InterstitialAd", shown));

		playRound(screen, 200, 10);
		float peak = field(screen, "maxAngularVelocity");
		// Coins are round(peak / 10), so the peak must be at least 5 for this round to pay
		// anything.
		assertTrue(Math.round(peak / 10f) > 0);
		swipe(184, 900, 584, 900, 10);
		// The sixth swipe after the round played no sound, so the count stays at five.
		assertEquals(5, swipeSounds.get());
		assertTrue(Math.abs(spin()) < 0.5f);

		collect();
		TopCountersWidget counters = field(screen, "topWidget");
		// For example, a peak of 137 adds round(13.7) = 14 coins to a zero total.
		assertEquals(String.valueOf(Math.round(peak / 10f)), shown(counters, "totalCoinAmountLabel"));
		assertFalse(visible("endRoundPopUp"));
		assertTrue(visible("hintWidget"));
		// Collecting hides the popup and resets the round: the hint shows again and five attempts
		// are back.
		assertEquals("5 ATTEMPTS LEFT", shown(screen, "attemptCounterLabel"));

		// Running totals of interstitial logs after collects 1 to 7; the count rises after the
		// third, fifth and seventh.
		int[] shownAfterCollect = {1, 1, 2, 2, 3, 3, 4};
		idleMainThread();
		assertEquals(shownAfterCollect[0], logged("InterstitialAd", shown));
		for (int collect = 1; collect < shownAfterCollect.length; collect++) {
			// Shorter, slower swipes, so these rounds end sooner.
			playRound(screen, 60, 20);
			collect();
			idleMainThread();
			assertEquals(shownAfterCollect[collect], logged("InterstitialAd", shown));
		}
		// Every show found a loaded ad.
		assertEquals(0, logged("InterstitialAd", "No interstitial ready"));
	}

	@Test
	public void theArrowsCycleTheSpinnerSkins() throws Exception {
		start();
		// Starting from blue, a tap on either arrow (x 686 or x 82, both at y 812) switches to the
		// other of the two skins seen here.
		tap(686, 812);
		assertSame(Assets.spinnerTextureOrange, spinnerTexture());
		tap(686, 812);
		assertSame(Assets.spinnerTextureBlue, spinnerTexture());
		tap(82, 812);
		assertSame(Assets.spinnerTextureOrange, spinnerTexture());
		tap(82, 812);
		assertSame(Assets.spinnerTextureBlue, spinnerTexture());
	}
}
