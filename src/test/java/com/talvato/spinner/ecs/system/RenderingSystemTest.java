/*
 * Builds a RenderingSystem on a stand-alone engine and world with a SpriteBatch that records the x
 * of each draw instead of drawing. It then runs one update on three entities with z values 0, 1
 * and 0.5 and checks the draw order.
 */
package com.talvato.spinner.ecs.system;

import static org.junit.Assert.assertEquals;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.talvato.spinner.GameTest;
import com.talvato.spinner.common.Assets;
import com.talvato.spinner.ecs.component.TextureComponent;
import com.talvato.spinner.ecs.component.TransformComponent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RenderingSystemTest extends GameTest {

	@Test
	public void entitiesAreDrawnFromTheHighestZToTheLowest() throws Exception {
		launch();
		List<Float> drawnAtX = onGame(() -> {
			List<Float> xs = new ArrayList<>();
			// Only the ten-argument TextureRegion overload is overridden, so only draws through it
			// are recorded.
			SpriteBatch batch = new SpriteBatch() {
				@Override
				public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
						float height, float scaleX, float scaleY, float rotation) {
					xs.add(x);
				}
			};
			World world = new World(new Vector2(0, 0), true);
			Engine engine = new Engine();
			engine.addSystem(new RenderingSystem(batch, new OrthographicCamera(), world));
			// Each entity's x tells it apart; the z values are 0, 1 and 0.5.
			float[] z = {0, 1, 0.5f};
			// x doubles as the index into z, so entity x has z[x].
			for (int x = 0; x < z.length; x++) {
				Entity entity = new Entity();
				entity.add(new TextureComponent(Assets.pointsTexture));
				entity.add(new TransformComponent(x, 0, z[x]));
				engine.addEntity(entity);
			}
			engine.update(1 / 60f);
			world.dispose();
			batch.dispose();
			return xs;
		});
		// Sorted from the highest z down (1, 0.5, 0), the entities at x 1, 2 and 0 are drawn in
		// that order.
		assertEquals(List.of(1f, 2f, 0f), drawnAtX);
	}
}
