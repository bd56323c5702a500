package com.talvato.spinner.input;

import static org.junit.Assert.assertEquals;

import com.talvato.spinner.GameTest;
import com.talvato.spinner.common.Config;

import org.junit.Test;

public class GestureHandlerTest extends GameTest {
	// Quadrants around (384, 640): 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right.
	private static final float[][] QUADRANT = {null, {200, 900}, {600, 900}, {200, 300}, {600, 300}};

	private final float[] amount = new float[1];

	/** What the game's handler passes on for a swipe between two world points flung at (-650, 260). */
	private float spin(GestureHandler handler, float fromX, float fromY, float toX, float toY) {
		handler.touchDown(fromX, Config.SCREEN_HEIGHT - fromY, 0, 0);
		handler.panStop(toX, Config.SCREEN_HEIGHT - toY, 0, 0);
		handler.fling(-650, 260, 0);
		return amount[0];
	}

	@Test
	public void theQuadrantsASwipeStartsAndEndsInSetTheSignOfTheSpin() throws Exception {
		launch();
		onGame(() -> {
			GestureHandler handler = game.getGestureHandler();
			handler.setAction(spin -> amount[0] = spin);
			// {from, to, sign}; the size is always 650 / 130.
			int[][] swipes = {{1, 2, -1}, {2, 1, 1}, {1, 3, 1}, {3, 1, -1}, {3, 4, 1}, {4, 3, -1}, {4, 2, 1},
					{2, 4, -1}, {2, 2, -1}, {1, 4, 1}};
			for (int[] swipe : swipes) {
				float[] from = QUADRANT[swipe[0]];
				float[] to = QUADRANT[swipe[1]];
				assertEquals(swipe[0] + " to " + swipe[1], swipe[2] * 5f, spin(handler, from[0], from[1], to[0], to[1]), 1e-4f);
			}
			return null;
		});
	}
}
