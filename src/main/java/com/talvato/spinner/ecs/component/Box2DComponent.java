/*
 * Entity component holding the Box2D body whose angle and position drive rendering.
 */
package com.talvato.spinner.ecs.component;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.physics.box2d.Body;

public class Box2DComponent implements Component {
	public Body physicsBody;
	
	public Box2DComponent(Body physicsBody) {
		this.physicsBody = physicsBody;
	}
}
