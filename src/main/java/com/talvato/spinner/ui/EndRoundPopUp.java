/*
 * Builds the end-of-round popup as one group: a dimming layer, a panel centered on (384, 640), a
 * collect button with share and rate buttons below it, and labels for the round's top speed and
 * the best one. The constructor lays every piece out relative to the panel and leaves the group
 * hidden. show() checks the round's speed against the stored best, saves a new best, fills and
 * places the two number labels, then makes the group visible. Click handling for collect is
 * attached from outside through addOnCollectButtonAction.
 */
package com.talvato.spinner.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvato.spinner.common.Assets;
import com.talvato.spinner.common.Utils;

public class EndRoundPopUp extends Group {

    private Image popupBg;
    private Image popUpMainField;
    private Image collectButton;

    private Image shareButton;
    private Image rateButton;

    private Label resultTitleLabel;
    private Label currentResultTextLabel;
    private Label maxResultTextLabel;
    private Label currentResultCounterLabel;
    private Label maxResultCounterLabel;

    public EndRoundPopUp() {
        popupBg = new Image(Assets.getTextureRegionDrawable(Assets.popUpBackgroundTexture));
        // Tints the background black at 75% alpha, so the scene behind stays visible but dimmed.
        popupBg.setColor(0,0,0, 0.75f);

        popUpMainField = new Image(Assets.getTextureRegionDrawable(Assets.popUpTexture));
        // Centers the panel on (384, 640): a 600x800 texture, for example, lands at (84, 240).
        popUpMainField.setPosition(
                384 - Assets.popUpTexture.getWidth() * 0.5f,
                640 - Assets.popUpTexture.getHeight() * 0.5f);

        collectButton = new Image(Assets.getTextureRegionDrawable(Assets.collectButtonTexture));
        // Centers the collect button horizontally on the panel and sets it 80 units below the
        // panel's vertical middle.
        collectButton.setPosition(
                popUpMainField.getX() + popUpMainField.getWidth() * 0.5f - Assets.collectButtonTexture.getWidth() * 0.5f,
                popUpMainField.getY() + popUpMainField.getHeight() * 0.5f - Assets.collectButtonTexture.getHeight() * 0.5f - 80f);

        shareButton = new Image(Assets.getTextureRegionDrawable(Assets.shareButtonTexture));
        shareButton.setPosition(collectButton.getX(), collectButton.getY() - 100f);

        rateButton = new Image(Assets.getTextureRegionDrawable(Assets.rateButtonTexture));
        // Aligns the rate button's right edge with the collect button's right edge, while share
        // keeps the left edge, so the pair spans the collect button's width 100 units lower.
        rateButton.setPosition(collectButton.getX() + collectButton.getWidth() - rateButton.getWidth(), collectButton.getY() - 100f);

        // Centering uses the label's width at construction, which comes from its text and font.
        resultTitleLabel = new Label("YOU RESULT", StyleConstants.GRAY_LABEL_STYLE);
        resultTitleLabel.setPosition(
                popUpMainField.getX() + popUpMainField.getWidth() * 0.5f - resultTitleLabel.getWidth() * 0.5f,
                popUpMainField.getY() + popUpMainField.getHeight() - 100f);

        currentResultTextLabel = new Label("CURRENT MAX SPEED:", StyleConstants.GRAY_LABEL_STYLE);
        currentResultTextLabel.setFontScale(0.7f);
        currentResultTextLabel.setPosition(
                popUpMainField.getX() + 60,
                popUpMainField.getY() + popUpMainField.getHeight() - 180f);

        maxResultTextLabel= new Label("BEST MAX SPEED", StyleConstants.GRAY_LABEL_STYLE);
        maxResultTextLabel.setFontScale(0.7f);
        maxResultTextLabel.setPosition(
                popUpMainField.getX() + 60,
                popUpMainField.getY() + popUpMainField.getHeight() - 270f);

        // The number labels start empty because their text and x position depend on the values
        // passed to show().
        currentResultCounterLabel = new Label("", StyleConstants.GRAY_LABEL_STYLE);
        maxResultCounterLabel = new Label("", StyleConstants.GRAY_LABEL_STYLE);

        currentResultCounterLabel.setColor(Color.YELLOW);
        maxResultCounterLabel.setColor(Color.YELLOW);

        // Actors draw in the order they are added, so the dim layer goes first and the labels go
        // last to sit on top.
        addActor(popupBg);
        addActor(popUpMainField);
        addActor(collectButton);
        addActor(shareButton);
        addActor(rateButton);
        addActor(resultTitleLabel);
        addActor(currentResultTextLabel);
        addActor(currentResultCounterLabel);
        addActor(maxResultTextLabel);
        addActor(maxResultCounterLabel);

        // Hiding through an action takes effect on the group's next act() call, not immediately.
        this.addAction(Actions.hide());
    }

    public void show(float currentMaxAngularVelocity) {
        float bestMaxSpeed = Utils.getFloatPref(Utils.BEST_MAX_SPEED_PREF);

        // Only a strictly higher speed replaces the stored best, so a tie causes no write.
        if (currentMaxAngularVelocity > bestMaxSpeed) {
            bestMaxSpeed = currentMaxAngularVelocity;
            Utils.saveFloatPref(Utils.BEST_MAX_SPEED_PREF, bestMaxSpeed);
        }

        // Rounds to a whole number, so 123.6 shows as "124".
        currentResultCounterLabel.setText(String.valueOf(Math.round(currentMaxAngularVelocity)));
        // Places the text's midpoint 60 units inside the panel's right edge, using the measured
        // width of the new text.
        currentResultCounterLabel.setPosition(popUpMainField.getX() + popUpMainField.getWidth() - 60 - Utils.getTextWidth(currentResultCounterLabel.getText().toString()) * 0.5f,
                popUpMainField.getY() + popUpMainField.getHeight() - 155f);

        maxResultCounterLabel.setText(String.valueOf(Math.round(bestMaxSpeed)));
        maxResultCounterLabel.setPosition(popUpMainField.getX() + popUpMainField.getWidth() - 60 - Utils.getTextWidth(maxResultCounterLabel.getText().toString()) * 0.5f,
                popUpMainField.getY() + popUpMainField.getHeight() - 245f);

        // The group becomes visible on its next act(), the same way the constructor hid it.
        this.addAction(Actions.show());
    }

    /**
     * Adds rather than replaces, so each call stacks another listener, and all of them fire on a
     * click.
     */
    public void addOnCollectButtonAction(ClickListener clickListener) {
        collectButton.addListener(clickListener);
    }
}
