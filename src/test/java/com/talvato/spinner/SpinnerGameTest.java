/*
 * Launches the whole app and checks its life cycle. Startup loads every asset, shows the splash,
 * then builds GameScreen with its actors and hidden popup. Quitting disposes textures. Pausing
 * saves coins to SharedPreferences and empties the engine and physics world, resuming rebuilds the
 * spinner, and a fresh launch shows the saved coins.
 */
package com.talvato.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.talvato.spinner.common.Assets;
import com.talvato.spinner.ecs.component.TextureComponent;
import com.talvato.spinner.screen.GameScreen;
import com.talvato.spinner.screen.SplashScreen;
import com.talvato.spinner.ui.EndRoundPopUp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SpinnerGameTest extends GameTest {

	/**
	 * Collects the texture of each entity in the engine; an entity without a TextureComponent
	 * would make this throw.
	 */
	private List<Texture> textures() throws Exception {
		return onGame(() -> {
			List<Texture> textures = new ArrayList<>();
			for (Entity entity : game.getEngine().getEntities()) {
				textures.add(entity.getComponent(TextureComponent.class).textureRegion.getTexture());
			}
			return textures;
		});
	}

	@Test
	public void startingLoadsTheAssetsShowsTheSplashThenTheGame() throws Exception {
		launch();
		for (Field asset : Assets.class.getFields()) {
			// get(null) reads each public field as a static, and none may still be null once
			// launch returns.
			assertNotNull(asset.getName(), asset.get(null));
		}
		assertTrue(onGame(game::getScreen) instanceof SplashScreen);
		assertTrue(textures().contains(Assets.splashTexture));

		GameScreen gameScreen = waitForGameScreen();
		assertTrue(textures().containsAll(List.of(Assets.backgroundTexture, Assets.spinnerTextureBlue)));
		Array<Actor> actors = onGame(() -> ((Stage) field(game, "stage")).getActors());
		// The true argument makes contains compare by identity, not equals.
		assertTrue(actors.contains(field(gameScreen, "topWidget"), true));
		assertTrue(actors.contains(field(gameScreen, "attemptCounterLabel"), true));
		assertTrue(actors.contains(field(gameScreen, "hintWidget"), true));
		EndRoundPopUp popUp = field(gameScreen, "endRoundPopUp");
		assertTrue(actors.contains(popUp, true));
		assertFalse(onGame(popUp::isVisible));
		// The splash loaded the interstitial, so the one GameScreen asked for is shown.
		assertEquals(1, logged("InterstitialAd", "Interstitial shown: " + AndroidLauncher.INTERSTITIAL_ID));
	}

	@Test
	public void quittingDisposesTheGame() throws Exception {
		startGame();
		quit();
		// libGDX sets a texture's GL handle to 0 when it is disposed.
		assertEquals(0, Assets.backgroundTexture.getTextureObjectHandle());
		assertEquals(0, Assets.spinnerTextureOrange.getTextureObjectHandle());
	}

	@Test
	public void pausingSavesTheCoinsAndResumingRebuildsTheSpinner() throws Exception {
		GameScreen screen = startGame();
		playRound(screen, 200, 10);
		collect();
		int coins = field(screen, "totalCoinAmount");
		assertTrue(coins > 0);

		pause();
		// The default of -1 tells a missing key apart from a saved count.
		assertEquals(coins, launcher.getSharedPreferences("save_bundle", Context.MODE_PRIVATE).getInt("total_coins", -1));
		assertEquals(0, game.getEngine().getEntities().size());
		// Pausing leaves no entities and no physics bodies.
		assertEquals(0, game.getWorld().getBodyCount());

		resume();
		// Resuming creates exactly one body, the spinner.
		waitFor("the spinner", () -> game.getWorld().getBodyCount() == 1);
		assertTrue(textures().containsAll(List.of(Assets.backgroundTexture, Assets.spinnerTextureBlue)));
		quit();

		GameScreen next = startGame();
		// A fresh launch reads the saved total back into the top widget.
		assertEquals(String.valueOf(coins),
				onGame(() -> text(field(next, "topWidget"), "totalCoinAmountLabel")));
	}
}
