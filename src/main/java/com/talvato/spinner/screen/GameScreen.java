/*
 * Runs the spinning game. Each accepted fling adds its amount to the angular velocity of a Box2D
 * spinner body, and every render frame records the peak absolute angular velocity. When all
 * attempts are used and the spin has nearly stopped, an end-of-round popup opens. Its collect
 * button turns the peak into coins, resets the round and may show an interstitial ad.
 * attemptCounter, endPopUpIsOpen and maxAngularVelocity are shared between the gesture callback,
 * render and the popup listener. The spinner's entities and body are built in show and resume and
 * torn down in pause.
 */
package com.talvato.spinner.screen;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvato.spinner.SpinnerGame;
import com.talvato.spinner.common.Assets;
import com.talvato.spinner.common.Config;
import com.talvato.spinner.common.Utils;
import com.talvato.spinner.ecs.builder.Box2DComponentBuilder;
import com.talvato.spinner.ecs.component.Box2DComponent;
import com.talvato.spinner.ecs.component.TextureComponent;
import com.talvato.spinner.ecs.component.TransformComponent;
import com.talvato.spinner.input.SwipeSpinnerAction;
import com.talvato.spinner.ui.EndRoundPopUp;
import com.talvato.spinner.ui.HintWidget;
import com.talvato.spinner.ui.StyleConstants;
import com.talvato.spinner.ui.TopCountersWidget;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends ScreenAdapter {
    private static final String TAG = GameScreen.class.getName();

    private SpinnerGame spinnerGame;

    private Entity backgroundEntity;
    private Entity spinnerEntity;
    private TopCountersWidget topWidget;
    private EndRoundPopUp endRoundPopUp;
    private List<Texture> spinnerSkins;
    private HintWidget hintWidget;
    private Label attemptCounterLabel;

    /**
     * Highest absolute angular velocity reached in the current round; endRound turns it into coins
     * and resets it to 0.
     */
    private float maxAngularVelocity;
    private float angularVelocity;
    private int totalCoinAmount;
    /**
     * Swipes used in this round; while it is 0 the hint is on screen.
     */
    private int attemptCounter;
    /**
     * Rounds completed since the last interstitial was shown.
     */
    private int attemptBeforeAd;
    /**
     * Blocks further swipes while the popup is open and keeps checkAttempt from opening it again.
     */
    private boolean endPopUpIsOpen = false;
    private int currentSkin = 0;

    /**
     * initUI must run before initInputAction, because the arrow listeners are attached to the
     * hintWidget that initUI creates. Coins are read back from preferences, and pause writes them
     * out again.
     */
    public GameScreen(SpinnerGame spinnerGame) {
        this.spinnerGame = spinnerGame;
        this.totalCoinAmount = Utils.getIntPref(Utils.TOTAL_COINS_PREF);
        initUI();
        this.spinnerGame.activateInput();
        initInputAction();
        spinnerGame.getResolver().showInterstitial();
    }

    private void initUI () {
        topWidget = new TopCountersWidget();
        hintWidget = new HintWidget();

        attemptCounterLabel = new Label ("", StyleConstants.GRAY_LABEL_STYLE);
        // Centered on x = 384 using the width of the text as formatted with the full attempt
        // count. The label stays hidden until the first swipe hides the hint.
        attemptCounterLabel.setPosition (384 - Utils.getTextWidth (String.format (Config.ATTEMPTS_PATTERN, Config.MAX_ATTEMPT_AMOUNT)) * 0.5f,150);
        attemptCounterLabel.addAction(Actions.hide());


        endRoundPopUp = new EndRoundPopUp();
        endRoundPopUp.addOnCollectButtonAction(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // showAd must run before endRound, because it checks attemptBeforeAd before
                // endRound increments it. With ATTEMPT_BEFORE_AD set to 3, for example, the ad
                // appears on the collect of rounds 4, 7, 10 and so on.
                showAd();
                endRound();
                endRoundPopUp.addAction(Actions.hide());
                Gdx.app.debug(TAG, "collectButton::handle");
            }
        });

        spinnerGame.addActor(topWidget);
        spinnerGame.addActor(attemptCounterLabel);
        spinnerGame.addActor(hintWidget);
        spinnerGame.addActor(endRoundPopUp);
        showHint();
    }

    /**
     * The texture is placed so its center sits at (384, 720), and the body starts at that same
     * point, so the sprite and the physics body line up. The skin list is rebuilt on each call,
     * and the texture always starts as the blue skin.
     */
    private void initEntities() {
        backgroundEntity = spinnerGame.createEntity();
        backgroundEntity.add(new TextureComponent(Assets.backgroundTexture));
        backgroundEntity.add(new TransformComponent(0, 0, 1));

        spinnerEntity = spinnerGame.createEntity();
        spinnerEntity.add(new TextureComponent(Assets.spinnerTextureBlue));
        spinnerEntity.add(new TransformComponent(384f - Assets.spinnerTextureBlue.getWidth() * 0.5f,
                640f - Assets.spinnerTextureBlue.getHeight() * 0.5f + 80f,
                0.0f,
                Assets.spinnerTextureBlue.getWidth() * 0.5f,
                Assets.spinnerTextureBlue.getHeight() * 0.5f - 55));
        spinnerEntity.add(new Box2DComponentBuilder()
                .setType(BodyDef.BodyType.DynamicBody)
                .setStartPosition(384f, 720f)
                .createBody(spinnerGame.getWorld())
                .setShape(Assets.spinnerTextureBlue.getWidth() * 0.5f, Assets.spinnerTextureBlue.getHeight() * 0.5f)
                .createFixture()
                .build());

        spinnerSkins = new ArrayList<Texture>();
        spinnerSkins.add(Assets.spinnerTextureBlue);
        spinnerSkins.add(Assets.spinnerTextureOrange);

        spinnerGame.addEntity(backgroundEntity);
        spinnerGame.addEntity(spinnerEntity);
    }

    private void initInputAction () {
        spinnerGame.getGestureHandler().setAction(new SwipeSpinnerAction() {
            @Override
            public void perform(float amount) {

                // A swipe only counts while the popup is closed and attempts remain.
                if (!endPopUpIsOpen && attemptCounter != Config.MAX_ATTEMPT_AMOUNT) {
                    Assets.swipeSound.play();
                    if (attemptCounter == 0) {
                        hideHint();
                    }

                    Body spinnerBody = spinnerEntity.getComponent(Box2DComponent.class).physicsBody;
                    // The amount is added to the current spin, so a swipe in the same direction
                    // speeds the spinner up and an opposite one brakes it. For example, a spin of
                    // 5 plus an amount of -10 gives -5. The damping then slows the spinner down
                    // over time.
                    spinnerBody.setAngularVelocity(spinnerBody.getAngularVelocity() + amount);
                    spinnerBody.setAngularDamping(1);
                    attemptCounter++;
                    Gdx.app.debug(TAG, "Click has been handled");
                }
            }
        });

        hintWidget.getLeftArrowChangeSpinner().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                currentSkin--;
                // Stepping back from index 0 wraps around to the last skin.
                if (currentSkin == -1) {
                    currentSkin = spinnerSkins.size() - 1;
                }
                spinnerEntity.getComponent(TextureComponent.class).textureRegion = new TextureRegion(spinnerSkins.get(currentSkin));

                Gdx.app.log(TAG, "Spinner changed");
            }
        });

        hintWidget.getRightArrowChangeSpinner().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                currentSkin++;
                // Stepping past the last skin wraps around to index 0.
                if (currentSkin >= spinnerSkins.size()) {
                    currentSkin = 0;
                }
                spinnerEntity.getComponent(TextureComponent.class).textureRegion = new TextureRegion(spinnerSkins.get(currentSkin));

                Gdx.app.log(TAG, "Spinner changed");
            }
        });
    }

    /**
     * The round ends only after the last attempt, once the spin falls below 0.5. Setting
     * endPopUpIsOpen makes this fire once per round, until endRound clears it.
     */
    private void checkAttempt (float angularVelocity) {
        if (!endPopUpIsOpen && attemptCounter == Config.MAX_ATTEMPT_AMOUNT && angularVelocity < 0.5f) {
            Gdx.app.debug(TAG, "Complete session with maxAngularVelocity=" + maxAngularVelocity);
            Assets.endSwipeSound.play();
            endPopUpIsOpen = true;
            endRoundPopUp.show(maxAngularVelocity);
        }
    }

    private void hideHint() {
        hintWidget.addAction(Actions.hide());
        attemptCounterLabel.addAction(Actions.show());
    }

    private void showHint() {
        attemptCounterLabel.addAction(Actions.hide());
        hintWidget.addAction(Actions.show());
    }

    private void endRound() {
        // The coin reward is the peak velocity divided by 10 and rounded, so a peak of 47.3 gives
        // round(4.73) = 5 coins.
        totalCoinAmount += Math.round (maxAngularVelocity / 10f);
        maxAngularVelocity = 0;
        attemptCounter = 0;
        attemptBeforeAd++;
        endPopUpIsOpen = false;
        showHint();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // The absolute value is taken so that spin in either direction counts toward the peak.
        angularVelocity = Math.abs(spinnerEntity.getComponent(Box2DComponent.class).physicsBody.getAngularVelocity());
        maxAngularVelocity = Math.max(maxAngularVelocity, angularVelocity);
        checkAttempt (angularVelocity);

        updateUi();
    }

    private void updateUi() {
        topWidget.update(totalCoinAmount, angularVelocity, maxAngularVelocity);
        // Shows the number of attempts left, not the number used.
        attemptCounterLabel.setText(String.format(Config.ATTEMPTS_PATTERN, Config.MAX_ATTEMPT_AMOUNT - attemptCounter));
    }

    private void showAd() {
        if (attemptBeforeAd == Config.ATTEMPT_BEFORE_AD) {
            attemptBeforeAd = 0;
            spinnerGame.getResolver().showInterstitial();
        }
    }

    @Override
    public void show() {
        initEntities();
        Gdx.app.debug(TAG, "Show");
    }

    @Override
    public void pause() {
        // The body is destroyed in the world before the entities are removed, and the coin total
        // is saved. resume builds fresh entities, so the current spin is lost, but
        // maxAngularVelocity and attemptCounter carry over.
        spinnerGame.getWorld().destroyBody(spinnerEntity.getComponent(Box2DComponent.class).physicsBody);
        spinnerGame.getEngine().removeAllEntities();
        Utils.saveIntPref(Utils.TOTAL_COINS_PREF, totalCoinAmount);

        Gdx.app.debug(TAG, "Pause");
    }

    @Override
    public void resume() {
        initEntities();

        Gdx.app.debug(TAG, "Resume");
    }

    @Override
    public void dispose() {
        Gdx.app.debug(TAG, "Dispose");
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

}
