/*
 * Wraps one preferences file for saving integer and float values, and measures rendered text width
 * with the shared font.
 */
package com.talvato.spinner.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class Utils {
	/**
	 * Initialized when the class first loads, so Utils must not be touched before the libGDX
	 * application sets Gdx.app.
	 */
	private static Preferences preferences = Gdx.app.getPreferences(Config.SAVE_GAME_PREFERENCES);
	private static GlyphLayout layout = new GlyphLayout();
	
	public static final String TOTAL_COINS_PREF = "total_coins";
	public static final String BEST_MAX_SPEED_PREF = "best_max_speed";
	
	/**
	 * Reads Assets.font, so Assets.populate() must have run first; reuses one layout, so calls
	 * aren't safe to interleave across threads.
	 */
	public static float getTextWidth(String text) {
		layout.setText(Assets.font, text);
		
		return layout.width;
	}
	
	/**
	 * A missing key reads as 0 here and in getFloatPref.
	 */
	public static int getIntPref(String prefKey) {
		return preferences.getInteger(prefKey, 0);
	}
	
	public static void saveIntPref(String prefKey, int value) {
		preferences.putInteger(prefKey, value);
		preferences.flush();
	}
	
	public static float getFloatPref(String prefKey) {
		return preferences.getFloat(prefKey, 0);
	}
	
	public static void saveFloatPref(String prefKey, float value) {
		preferences.putFloat(prefKey, value);
		preferences.flush();
	}
}
