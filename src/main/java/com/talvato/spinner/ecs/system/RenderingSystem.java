/*
 * Collects every entity with a transform and a texture, sorts them by z, and draws them with
 * rotation and scale through one sprite batch. Each update also advances the physics world by one
 * fixed step before drawing, and draws the Box2D debug overlay when Config.isDebug is set. The
 * render queue is filled by processEntity during super.update, used in drawScene, and emptied at
 * the end, so it holds only the current frame's entities.
 */
package com.talvato.spinner.ecs.system;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.talvato.spinner.common.Config;
import com.talvato.spinner.ecs.component.TextureComponent;
import com.talvato.spinner.ecs.component.TransformComponent;

import java.util.Comparator;

public class RenderingSystem extends IteratingSystem {
	private SpriteBatch spriteBatch;
	/**
	 * Filled only between super.update and clear in update; anything left over would be drawn
	 * twice next frame.
	 */
	private Array<Entity> gameObjectsRenderQueue;
	private Comparator<Entity> comparator;
	
	private ComponentMapper<TransformComponent> transformMapper;
	private ComponentMapper<TextureComponent> textureMapper;
	
	private TextureComponent textureComponent;
	private TransformComponent transformComponent;
	
	private Camera gameCamera;
	
	private Matrix4 debugMatrix;
	private Box2DDebugRenderer debugRenderer;
	private World world;
	
	@SuppressWarnings("unchecked")
	public RenderingSystem(SpriteBatch spriteBatch,
			Camera gameCamera,
			World world) {
		super(Family.all(TransformComponent.class, TextureComponent.class).get());
			
		this.spriteBatch = spriteBatch;
		this.gameObjectsRenderQueue = new Array<Entity>();
		
		// Sorts by descending z, so higher z is drawn first and ends up underneath. Example: A at
		// z 0 and B at z 1 give signum(1 - 0) = 1, placing A after B. Taking signum before the int
		// cast keeps a gap of 0.5 from collapsing to 0 and counting as equal.
		this.comparator = new Comparator<Entity>() {
			@Override
			public int compare(Entity entityA, Entity entityB) {
				return (int) Math.signum(transformMapper.get(entityB).getPosition().z - 
						transformMapper.get(entityA).getPosition().z);
			}
		};
		
		this.transformMapper = ComponentMapper.getFor(TransformComponent.class);
		this.textureMapper = ComponentMapper.getFor(TextureComponent.class);
		
		this.gameCamera = gameCamera;
		this.world = world;
		this.debugRenderer = new Box2DDebugRenderer();
	}
	
	/**
	 * super.update runs processEntity for each matching entity, which only queues it; sorting and
	 * drawing happen once after all entities are queued.
	 */
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		gameObjectsRenderQueue.sort(comparator);
		drawScene();
		gameObjectsRenderQueue.clear();
	}
	
	/**
	 * The world steps a fixed 1/60 s with 6 velocity and 2 position iterations on each call,
	 * whatever deltaTime is, so simulation speed follows the frame rate.
	 */
	private void drawScene() {
		gameCamera.update();
		world.step(1 / 60f, 6, 2);
		spriteBatch.setProjectionMatrix(gameCamera.combined);
		// Copied from the batch's matrix with z scale 0, so the debug overlay uses the same camera
		// projection flattened onto the xy plane.
		debugMatrix = spriteBatch.getProjectionMatrix().cpy().scale(1f, 1f, 0);
		
		spriteBatch.begin();
		for (Entity entity : gameObjectsRenderQueue) {
			textureComponent = textureMapper.get(entity);
			transformComponent = transformMapper.get(entity);
			
			if (textureComponent != null && textureComponent.textureRegion != null) {
				renderTexture();
			}
		}
		spriteBatch.end();
		
		if (Config.isDebug) {
			debugRenderer.render(world, debugMatrix);
		}
	}
	
	/**
	 * The batch takes degrees while the transform stores radians, hence the conversion; the origin
	 * is relative to the drawn position, so the centre default makes the region rotate about its
	 * middle.
	 */
	private void renderTexture() {
		float width = textureComponent.textureRegion.getRegionWidth();
		float height = textureComponent.textureRegion.getRegionHeight();
		
		float originX = transformComponent.origin != null 
				? transformComponent.origin.x 
				: width * 0.5f;
		float originY = transformComponent.origin != null 
				? transformComponent.origin.y 
				: height * 0.5f;
		
		spriteBatch.draw(textureComponent.textureRegion,
				transformComponent.position.x,
				transformComponent.position.y,
				originX, originY,
				width, height,
				transformComponent.scale.x, transformComponent.scale.y,
				MathUtils.radiansToDegrees * transformComponent.rotation);
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		gameObjectsRenderQueue.add(entity);
	}

}
