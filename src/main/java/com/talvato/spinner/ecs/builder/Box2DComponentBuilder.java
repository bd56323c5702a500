/*
 * Assembles a Box2D body with a single box fixture through chained calls and wraps it in a
 * Box2DComponent. The order matters: setType creates the BodyDef that setStartPosition writes to,
 * createBody uses that definition, setShape must come before createFixture, and build attaches the
 * fixture and then disposes the shape.
 */
package com.talvato.spinner.ecs.builder;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.talvato.spinner.ecs.component.Box2DComponent;

public class Box2DComponentBuilder {
	private BodyDef bodyDef;
	private PolygonShape shape;
	private Body body;
	private FixtureDef fixtureDef;
	
	public Box2DComponentBuilder setType(BodyDef.BodyType type) {
		bodyDef = new BodyDef();
		bodyDef.type = type;
		
		return this;
	}
	
	public Box2DComponentBuilder setStartPosition(float x, float y) {
		bodyDef.position.set(x, y);
		
		return this;
	}
	
	public Box2DComponentBuilder createBody(World world) {
		body = world.createBody(bodyDef);
		
		return this;
	}
	
	/**
	 * setAsBox takes half-extents, so the box is twice these values wide and high.
	 */
	public Box2DComponentBuilder setShape(float width, float height) {
		shape = new PolygonShape();
		shape.setAsBox(width, height);
		
		return this;
	}
	
	public Box2DComponentBuilder createFixture() {
		fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 0.1f;
		
		return this;
	}
	
	/**
	 * The shape is disposed after the fixture copies it, so a second build on this builder without
	 * a new setShape uses a disposed shape.
	 */
	public Box2DComponent build() {
		body.createFixture(fixtureDef);
		shape.dispose();
		
		return new Box2DComponent(body);
	}
}
