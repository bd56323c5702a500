/*
 * Shows three counters across the top of the screen: coins at x=128, current speed at 384 and max
 * speed at 640. Each has an icon 50 units below the top edge and a label beneath it. The
 * constructor places the icons and empty labels. update() writes rounded values, formatting the
 * speeds with Config.SPEED_PATTERN, and re-centers each label on its column from the width of its
 * new text.
 */
package com.talvato.spinner.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talvato.spinner.common.Assets;
import com.talvato.spinner.common.Config;
import com.talvato.spinner.common.Utils;

public class TopCountersWidget extends Group {

    private Image totalCoinAmountImage;
    private Image currentSpeedImage;
    private Image maxSpeedImage;

    private Label maxAngularVelocityLabel;
    private Label totalCoinAmountLabel;
    private Label currentSpeedLabel;

    public TopCountersWidget() {
        totalCoinAmountImage = new Image(
                Assets.getTextureRegionDrawable(Assets.pointsTexture));
        // Centers each icon on its column's x, with the icon's top 50 units below
        // Config.SCREEN_HEIGHT.
        totalCoinAmountImage.setPosition(
                128 - Assets.pointsTexture.getWidth() * 0.5f,
                Config.SCREEN_HEIGHT - Assets.pointsTexture.getHeight() - 50f);
        addActor(totalCoinAmountImage);

        currentSpeedImage = new Image(
                Assets.getTextureRegionDrawable(Assets.currentSpeedTexture));
        currentSpeedImage.setPosition(
                384 - Assets.currentSpeedTexture.getWidth() * 0.5f,
                Config.SCREEN_HEIGHT - Assets.currentSpeedTexture.getHeight() - 50f);
        addActor(currentSpeedImage);

        maxSpeedImage =
                new Image(Assets.getTextureRegionDrawable(Assets.maxSpeedTexture));
        maxSpeedImage.setPosition(
                640 - Assets.maxSpeedTexture.getWidth() * 0.5f,
                Config.SCREEN_HEIGHT - Assets.maxSpeedTexture.getHeight() - 50f);
        addActor(maxSpeedImage);

        currentSpeedLabel = new Label("", StyleConstants.TOP_COUNTERS_LABEL_STYLE);
        // This x uses the empty label's width; update() recomputes it once the label holds text.
        currentSpeedLabel.setPosition(384f - currentSpeedLabel.getWidth() * 0.5f, Config.SCREEN_HEIGHT - Assets.pointsTexture.getHeight() - 100f);
        currentSpeedLabel.setText("");
        addActor(currentSpeedLabel);

        maxAngularVelocityLabel = new Label("", StyleConstants.TOP_COUNTERS_LABEL_STYLE);
        maxAngularVelocityLabel.setPosition(640f - maxAngularVelocityLabel.getWidth() * 0.5f, Config.SCREEN_HEIGHT - Assets.maxSpeedTexture.getHeight() - 100f);
        addActor(maxAngularVelocityLabel);

        // The coin label has no position until the first update() call.
        totalCoinAmountLabel = new Label("", StyleConstants.TOP_COUNTERS_LABEL_STYLE);
        addActor(totalCoinAmountLabel);
    }

    public void update(float totalCoinAmount, float angularVelocity, float maxAngularVelocity) {
        // Math.round on a float gives an int, so 12.5 shows as "13".
        totalCoinAmountLabel.setText(String.valueOf(Math.round(totalCoinAmount)));
        // Centers the text on x=128: a string 40 units wide starts at 108.
        totalCoinAmountLabel.setPosition(128f - Utils.getTextWidth(totalCoinAmountLabel.getText().toString()) * 0.5f, Config.SCREEN_HEIGHT - Assets.maxSpeedTexture.getHeight() - 100f);

        // Rounds the speed before formatting it with the shared speed pattern.
        currentSpeedLabel.setText(String.format(Config.SPEED_PATTERN, Math.round(angularVelocity)));
        currentSpeedLabel.setPosition(384f - Utils.getTextWidth(currentSpeedLabel.getText().toString()) * 0.5f, Config.SCREEN_HEIGHT - Assets.currentSpeedTexture.getHeight() - 100f);

        maxAngularVelocityLabel.setText(String.format(Config.SPEED_PATTERN, Math.round(maxAngularVelocity)));
        // Uses the same centering as above, on the column at x=640.
        maxAngularVelocityLabel.setPosition(640f - Utils.getTextWidth(maxAngularVelocityLabel.getText().toString()) * 0.5f, Config.SCREEN_HEIGHT - Assets.maxSpeedTexture.getHeight() - 100f);
    }
}
