package com.talvato.spinner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.talvato.spinner.common.Config;
import com.talvato.spinner.common.Utils;
import com.talvato.spinner.screen.GameScreen;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches AndroidLauncher as a phone does, with the device stand-in drawing frames.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<AndroidLauncher> controller;
	protected AndroidLauncher launcher;
	protected SpinnerGame game;

	/** Launches the app and waits until the backend has created the game. */
	protected void launch() throws Exception {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		game = (SpinnerGame) launcher.getApplicationListener();
		// Utils keeps its Preferences in a static field, which outlives an earlier test's app in
		// this sandbox: point it at this app's preferences before GameScreen reads them.
		onGame(() -> {
			Field preferences = Utils.class.getDeclaredField("preferences");
			preferences.setAccessible(true);
			preferences.set(null, Gdx.app.getPreferences(Config.SAVE_GAME_PREFERENCES));
			return null;
		});
	}

	/** Launches the app and waits out the splash. */
	protected GameScreen startGame() throws Exception {
		launch();
		return waitForGameScreen();
	}

	protected GameScreen waitForGameScreen() throws Exception {
		waitFor("GameScreen", () -> game.getScreen() instanceof GameScreen);
		return (GameScreen) game.getScreen();
	}

	protected void quit() {
		launcher.finish();
		controller.pause().stop().destroy();
		controller = null;
	}

	@After
	public void quitIfRunning() {
		if (controller != null) {
			quit();
		}
	}

	/** Runs the task on the game's thread between two frames, and waits for its result. */
	protected <T> T onGame(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		launcher.postRunnable(future);
		return future.get(20, TimeUnit.SECONDS);
	}

	/** Lets the game draw, and the main thread handle what it posted, until the condition holds. */
	protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int waited = 0; !onGame(condition); waited += 20) {
			if (waited > 20000) {
				fail("Waited too long for " + what);
			}
			Thread.sleep(20);
			idleMainThread();
		}
		idleMainThread();
	}

	protected static void idleMainThread() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	protected static int logged(String tag, String text) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				count++;
			}
		}
		return count;
	}
}
