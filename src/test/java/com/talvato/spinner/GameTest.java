package com.talvato.spinner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talvato.spinner.common.Config;
import com.talvato.spinner.common.Utils;
import com.talvato.spinner.screen.GameScreen;
import com.talvato.spinner.ui.EndRoundPopUp;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches AndroidLauncher as a phone does, with the device stand-in drawing frames, and drives the
 * game the way a player does: touches on the game view, in the game's 768x1280 world coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<AndroidLauncher> controller;
	protected AndroidLauncher launcher;
	protected SpinnerGame game;
	private boolean paused;

	/** Launches the app and waits until the backend has created the game. */
	protected void launch() throws Exception {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		paused = false;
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
		if (paused) {
			controller.stop().destroy();
		} else {
			controller.pause().stop().destroy();
		}
		controller = null;
	}

	/** Pauses the activity; pausing it twice would wait forever for a frame that never comes. */
	protected void pause() {
		paused = true;
		controller.pause();
	}

	protected void resume() {
		controller.resume();
		paused = false;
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

	/** A swipe: a down, five moves {@code stepMillis} apart, an up, then two frames. */
	protected void swipe(float fromX, float fromY, float toX, float toY, int stepMillis) throws Exception {
		long downTime = SystemClock.uptimeMillis();
		touch(downTime, MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= 5; i++) {
			Thread.sleep(stepMillis);
			touch(downTime, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5);
		}
		touch(downTime, MotionEvent.ACTION_UP, toX, toY);
		nextFrames();
	}

	/** Five swipes across the top half, left to right and back in turn, then waits for the popup. */
	protected void playRound(GameScreen screen, float halfLength, int stepMillis) throws Exception {
		for (int i = 0; i < 5; i++) {
			float fromX = i % 2 == 0 ? 384 - halfLength : 384 + halfLength;
			swipe(fromX, 900, 768 - fromX, 900, stepMillis);
		}
		EndRoundPopUp popUp = field(screen, "endRoundPopUp");
		waitFor("the end of the round", popUp::isVisible);
	}

	/** Taps COLLECT, 80 below the middle of the popup panel centred on (384, 640). */
	protected void collect() throws Exception {
		tap(384, 560);
	}

	protected void tap(float x, float y) throws Exception {
		long downTime = SystemClock.uptimeMillis();
		touch(downTime, MotionEvent.ACTION_DOWN, x, y);
		touch(downTime, MotionEvent.ACTION_UP, x, y);
		nextFrames();
	}

	private void touch(long downTime, int action, float x, float y) {
		View view = ((AndroidGraphics) launcher.getGraphics()).getView();
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, Config.SCREEN_HEIGHT - y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Returns once a whole frame has been drawn after the events sent so far. */
	protected void nextFrames() throws Exception {
		onGame(() -> null);
		onGame(() -> null);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** The text of the owner's label; read it on the game's thread. */
	protected static String text(Object owner, String label) throws Exception {
		return GameTest.<Label>field(owner, label).getText().toString();
	}

	/** The sound, with each of its plays counted. */
	protected static Sound counting(Sound sound, AtomicInteger plays) {
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
				(proxy, method, args) -> {
					if (method.getName().equals("play")) {
						plays.incrementAndGet();
					}
					return method.invoke(sound, args);
				});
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
