/*
 * Each update, copies every matching entity's physics angle and position into its transform. It
 * converts the body's centre into the bottom-left corner that the sprite batch draws from.
 * Entities lacking any of the three components are skipped by the family filter.
 */
package com.talvato.spinner.ecs.system;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.talvato.spinner.ecs.component.Box2DComponent;
import com.talvato.spinner.ecs.component.TextureComponent;
import com.talvato.spinner.ecs.component.TransformComponent;

public class Box2DSystem extends IteratingSystem {
	private TransformComponent transformComponent;
	private Box2DComponent box2DComponent;
	private TextureComponent textureComponent;
	
	private Vector2 tmpPosition;
	
	public Box2DSystem() {
		super(Family.all(TransformComponent.class, Box2DComponent.class, TextureComponent.class).get());
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		setComponents(entity);
		resolveTransform();
	}

	/**
	 * Components are cached in fields for the current entity only; resolveTransform depends on
	 * this call running first.
	 */
	private void setComponents(Entity entity) {
		transformComponent = entity.getComponent(TransformComponent.class);
		box2DComponent = entity.getComponent(Box2DComponent.class);
		textureComponent = entity.getComponent(TextureComponent.class);
	}
	
	/**
	 * The body position is its centre, so half the texture size is subtracted. Example: body at
	 * (384, 640) with a 200x100 region puts the transform at (284, 590). The z is reset to 0 every
	 * frame, which overwrites any draw order set on these entities.
	 */
	private void resolveTransform() {
		transformComponent.rotation = box2DComponent.physicsBody.getAngle();
		tmpPosition = box2DComponent.physicsBody.getPosition();
		transformComponent.setPosition(tmpPosition.x - (textureComponent.textureRegion.getRegionWidth() * 0.5f), 
				tmpPosition.y - (textureComponent.textureRegion.getRegionHeight() * 0.5f), 0);
	}

}
