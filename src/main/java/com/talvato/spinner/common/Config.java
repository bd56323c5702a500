/*
 * Holds game-wide constants: virtual screen size, timing and tap values, the preferences file
 * name, the debug switch, attempt limits and display format strings.
 */
package com.talvato.spinner.common;

public class Config {
	public static final float SCREEN_WIDTH = 768f;
	public static final float SCREEN_HEIGHT = 1280f;
	public static final float HALF_TAP_SQUARE_SIZE = 20f;
	public static final float TAP_COUNT_INTERVAL = 0.4f;
	public static final float LONG_PRESS_DURATION = 1.1f;
	public static final float MAX_FLING_DELAY = 0.15f;
	
	public static final String SAVE_GAME_PREFERENCES = "save_bundle";
	
	public static final boolean isDebug = false;
	
	public static final int MAX_ATTEMPT_AMOUNT = 5;
	public static final int ATTEMPT_BEFORE_AD = 2;
	
	/**
	 * Filled with String.format, for example 120 becomes "120/min".
	 */
	public static final String SPEED_PATTERN = "%s/min";
	public static final String ATTEMPTS_PATTERN = "%s ATTEMPTS LEFT";
}
