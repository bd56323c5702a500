/*
 * Entity component for position, scale, rotation and an optional rotation origin. Position z
 * orders drawing and rotation is in radians, since it is copied from the physics angle and
 * converted to degrees only when drawn.
 */
package com.talvato.spinner.ecs.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class TransformComponent implements Component {
	public Vector3 position;
	public Vector2 scale;
	public Vector2 origin;
	public float rotation;

	public TransformComponent(float posX, float posY, float posZ) {
		position = new Vector3(posX, posY, posZ);
		scale = new Vector2(1, 1);
		rotation = 0f;
	}
	
	/**
	 * Only this constructor sets origin; with the other it stays null and RenderingSystem falls
	 * back to the texture's centre.
	 */
	public TransformComponent(float posX, float posY, float posZ, float originX, float originY) {
		position = new Vector3(posX, posY, posZ);
		scale = new Vector2(1, 1);
		rotation = 0f;
		origin = new Vector2(originX, originY);
	}
	
	/**
	 * Returns the live vector, so changes by the caller move the entity.
	 */
	public Vector3 getPosition() {
		return position;
	}
	
	public void setPosition(float x, float y, float z) {
		position.x = x;
		position.y = y;
		position.z = z;
	}
	
	public Vector2 getScale() {
		return scale;
	}
	
	public void rotate(float amount) {
		rotation += amount;
	}
}
