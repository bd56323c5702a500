/*
 * Loads every texture, the font and both sounds into one AssetManager, then copies them into
 * public static fields that the rest of the game reads directly. The calls must come in order:
 * load() creates the manager and blocks until everything is read, populate() fetches the loaded
 * objects by the same path strings, and dispose() releases them. Any path added to load() needs a
 * matching get in populate() and a field, or the asset stays reachable only through assetManager.
 */
package com.talvato.spinner.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Assets {
	/**
	 * Created fresh by each load() call and stays null until then, so populate() and dispose()
	 * before load() fail on it.
	 */
	public static AssetManager assetManager;
	
	private static final String TAG = Assets.class.getName();
	
	public static Texture splashTexture;
	public static BitmapFont font;
	public static Texture pointsTexture;
	public static Texture currentSpeedTexture;
	public static Texture maxSpeedTexture;
	public static Texture backgroundTexture;
	public static Texture popUpBackgroundTexture;
	public static Texture popUpTexture;
	public static Texture collectButtonTexture;
	public static Texture rateButtonTexture;
	public static Texture shareButtonTexture;
	
	public static Texture swipeRightTexture;
	public static Texture swipeLeftTexture;
	public static Texture spinnerTextureBlue;
	public static Texture spinnerTextureOrange;
	public static Texture leftArrowTexture;
	public static Texture rightArrowTexture;
	
	public static Sound swipeSound;
	public static Sound endSwipeSound;
	
	/**
	 * Queues all files and then waits on finishLoading(), so this call blocks the calling thread
	 * until every asset is in memory and nothing arrives asynchronously.
	 */
	public static void load() {
		Gdx.app.debug(TAG, "Start loading");
		assetManager = new AssetManager();
		assetManager.load("splash.jpg", Texture.class);
		assetManager.load("font.fnt", BitmapFont.class);
		
		assetManager.load("coin.png", Texture.class);
		assetManager.load("current_speed.png", Texture.class);
		assetManager.load("max_speed.png", Texture.class);
		assetManager.load("background.jpg", Texture.class);
		assetManager.load("popup_bg.png", Texture.class);
		assetManager.load("popup.png", Texture.class);
		assetManager.load("collect_coins_button.png", Texture.class);
		assetManager.load("rate_button.png", Texture.class);
		assetManager.load("share_button.png", Texture.class);
		assetManager.load("swipeRight.png", Texture.class);
		assetManager.load("swipeLeft.png", Texture.class);
		assetManager.load("spinner_blue.png", Texture.class);
		assetManager.load("spinner_orange.png", Texture.class);
		assetManager.load("arrow_left.png", Texture.class);
		assetManager.load("arrow_right.png", Texture.class);
		
		assetManager.load("swipe.wav", Sound.class);
		assetManager.load("end_swipe.wav", Sound.class);
		
		assetManager.finishLoading();
		Gdx.app.debug(TAG, "Finish loading");
	}
	
	/**
	 * Each key must equal the string used in load(); AssetManager throws for a path that was never
	 * loaded, so a typo fails here rather than at draw time. The file coin.png backs
	 * pointsTexture.
	 */
	public static void populate() {
		Gdx.app.debug(TAG, "Populate");
		splashTexture = assetManager.get("splash.jpg");
		font = assetManager.get("font.fnt");

		pointsTexture = assetManager.get("coin.png");
		currentSpeedTexture = assetManager.get("current_speed.png");
		maxSpeedTexture = assetManager.get("max_speed.png");
		backgroundTexture = assetManager.get("background.jpg");
		popUpBackgroundTexture = assetManager.get("popup_bg.png");
		popUpTexture = assetManager.get("popup.png");
		collectButtonTexture = assetManager.get("collect_coins_button.png");
		rateButtonTexture = assetManager.get("rate_button.png");
		shareButtonTexture = assetManager.get("share_button.png");
		swipeLeftTexture = assetManager.get("swipeLeft.png");
		swipeRightTexture = assetManager.get("swipeRight.png");
		spinnerTextureBlue = assetManager.get("spinner_blue.png");
		spinnerTextureOrange = assetManager.get("spinner_orange.png");
		leftArrowTexture = assetManager.get("arrow_left.png");
		rightArrowTexture = assetManager.get("arrow_right.png");
		
		swipeSound = assetManager.get("swipe.wav");
		endSwipeSound = assetManager.get("end_swipe.wav");
	}
	
	/**
	 * Builds a new region and drawable on every call, covering the whole texture, for use as
	 * scene2d button or image backgrounds.
	 */
	public static TextureRegionDrawable getTextureRegionDrawable(Texture texture) {
		return new TextureRegionDrawable(new TextureRegion(texture));
	}
	
	/**
	 * Dereferences every field that populate() set, so calling it before populate() ends in a
	 * NullPointerException at the first texture.
	 */
	public static void dispose() {
		Gdx.app.debug(TAG, "Dispose");
		assetManager.dispose();
		splashTexture.dispose();
		font.dispose();
		pointsTexture.dispose();
		currentSpeedTexture.dispose();
		maxSpeedTexture.dispose();
		backgroundTexture.dispose();
		popUpBackgroundTexture.dispose();
		popUpTexture.dispose();
		collectButtonTexture.dispose();
		rateButtonTexture.dispose();
		shareButtonTexture.dispose();
		swipeLeftTexture.dispose();
		swipeRightTexture.dispose();
		spinnerTextureBlue.dispose();
		spinnerTextureOrange.dispose();
		leftArrowTexture.dispose();
		rightArrowTexture.dispose();
		
		swipeSound.dispose();
		endSwipeSound.dispose();
	}
}
