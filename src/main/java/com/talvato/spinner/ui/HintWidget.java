/*
 * Shows the spin hint: a blinking "SWIPE TO SPIN" label centered near the bottom and a row of five
 * left-pointing and five right-pointing arrows spreading out from the middle at x=384. It also
 * places two arrow buttons near the top corners. The getters expose those buttons so the owner can
 * attach listeners, and this class adds none itself.
 */
package com.talvato.spinner.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvato.spinner.common.Assets;

public class HintWidget extends Group {
    private Label hintLabel;
    /**
     * Holds all ten arrow images: slots 0 to 4 point left, 5 to 9 point right.
     */
    private Image[] hintArrows;

    private ImageButton leftArrowChangeSpinner;
    private ImageButton rightArrowChangeSpinner;

    public HintWidget() {
        hintArrows = new Image[10];

        Label.LabelStyle grayLabelStyle = new Label.LabelStyle(Assets.font, Color.GRAY);
        hintLabel = new Label("SWIPE TO SPIN", grayLabelStyle);
        hintLabel.setPosition(384f - hintLabel.getWidth() * 0.5f, 150f);
        // Each cycle lasts 1.5 s, 0.5 s fading out, 0.5 s fading back in, then a 0.5 s pause, and
        // it repeats for as long as the label exists.
        hintLabel.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f), Actions.delay(0.5f))));
        addActor(hintLabel);

        TextureRegionDrawable textureRegionDrawableLeft = Assets.getTextureRegionDrawable(Assets.swipeLeftTexture);
        TextureRegionDrawable textureRegionDrawableRight = Assets.getTextureRegionDrawable(Assets.swipeRightTexture);

        // Each left arrow steps 25 units left before it is placed, so their x values are 334, 309,
        // 284, 259 and 234.
        float posXtmp = 359;

        for (int i = 0; i <= 4; i++) {
            Image swipesImageTmp = new Image(textureRegionDrawableLeft);
            posXtmp = posXtmp - 25;

            swipesImageTmp.setPosition(posXtmp, 200f);
            hintArrows[i] = swipesImageTmp;
            addActor(hintArrows[i]);
        }

        // The right arrows start from 384 and step right, giving 409, 434, 459, 484 and 509.
        posXtmp = 384f;

        for (int i = 5; i <= 9; i++) {
            Image swipesImageTmp = new Image(textureRegionDrawableRight);
            posXtmp = posXtmp + 25;

            swipesImageTmp.setPosition(posXtmp, 200f);
            hintArrows[i] = swipesImageTmp;
            addActor(hintArrows[i]);
        }

        ImageButton.ImageButtonStyle leftImageButtonStyle = new ImageButton.ImageButtonStyle();
        // The same arrow texture serves as both the button's background and its icon in the up
        // state.
        leftImageButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.leftArrowTexture));
        leftImageButtonStyle.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.leftArrowTexture));
        leftArrowChangeSpinner = new ImageButton(leftImageButtonStyle);
        // x=50 and the right button's x=654 put the two buttons near the edges at the same height
        // of 780.
        leftArrowChangeSpinner.setPosition(50, 780);

        addActor(leftArrowChangeSpinner);

        ImageButton.ImageButtonStyle rightImageButtonStyle = new ImageButton.ImageButtonStyle();
        rightImageButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.rightArrowTexture));
        rightImageButtonStyle.imageUp = new TextureRegionDrawable(new TextureRegion(Assets.rightArrowTexture));
        rightArrowChangeSpinner = new ImageButton(rightImageButtonStyle);
        rightArrowChangeSpinner.setPosition(654, 780);

        addActor(rightArrowChangeSpinner);
    }

    public ImageButton getLeftArrowChangeSpinner() {
        return leftArrowChangeSpinner;
    }

    public ImageButton getRightArrowChangeSpinner() {
        return rightArrowChangeSpinner;
    }
}
