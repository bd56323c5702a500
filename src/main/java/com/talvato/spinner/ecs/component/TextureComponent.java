/*
 * Entity component holding a region that spans the whole given texture, which systems read for
 * size and drawing.
 */
package com.talvato.spinner.ecs.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureComponent implements Component {
	public TextureRegion textureRegion = null;
	
	public TextureComponent(Texture texture) {
		textureRegion = new TextureRegion(texture);
	}
}
