/*
 * Shared label styles whose font is read from Assets.font when the class first initializes, so
 * later changes to that field don't reach them.
 */
package com.talvato.spinner.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talvato.spinner.common.Assets;

public class StyleConstants {

    public static Label.LabelStyle GRAY_LABEL_STYLE = new Label.LabelStyle(Assets.font, Color.GRAY);

    public static Label.LabelStyle TOP_COUNTERS_LABEL_STYLE =
            new Label.LabelStyle(Assets.font, new Color(0.47f, 0.41f, 0.51f, 1));
}
