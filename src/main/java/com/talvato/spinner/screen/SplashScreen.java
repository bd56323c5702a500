/*
 * Shows a splash background as an entity and asks the resolver to load an interstitial ad. A
 * libGDX Timer task runs once after a 6-second delay and replaces this screen with a new
 * GameScreen, whose constructor shows that interstitial.
 */
package com.talvato.spinner.screen;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.utils.Timer;
import com.talvato.spinner.SpinnerGame;
import com.talvato.spinner.common.Assets;
import com.talvato.spinner.ecs.component.TextureComponent;
import com.talvato.spinner.ecs.component.TransformComponent;

public class SplashScreen extends ScreenAdapter {
    private static final String TAG = SplashScreen.class.getName();

    private SpinnerGame spinnerGame;
    private Entity backgroundEntity;

    public SplashScreen(SpinnerGame spinnerGame) {
        this.spinnerGame = spinnerGame;
    }

    @Override
    public void show() {
        backgroundEntity = spinnerGame.createEntity();
        backgroundEntity.add(new TextureComponent(Assets.splashTexture));
        backgroundEntity.add(new TransformComponent(0, 0, 1));
        spinnerGame.addEntity(backgroundEntity);
        load();
    }

    private void load () {
        Gdx.app.log(TAG, "Start loading..");

        spinnerGame.getResolver().loadInterstitial();

        // The delay is given in seconds, and setScreen runs from the timer task rather than from a
        // render call.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                spinnerGame.setScreen(new GameScreen(spinnerGame));
            }
        }, 6);
    }


}
