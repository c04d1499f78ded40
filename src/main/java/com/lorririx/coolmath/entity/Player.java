/*
 * Moves one textured player. Setters give the horizontal velocity and the vertical speed, and
 * update applies both over the frame time and moves the collision rectangle with the position.
 */
package com.lorririx.coolmath.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Player {
	private Vector2 position;
	private Vector2 velocity;
	
	private Texture playerTexture;
	private Rectangle playerBounds;
	
	private int movement = 0;
	
	public float playerWidth;
	
	public Player(float x, float y){
		position = new Vector2(x, y);
		velocity = new Vector2(0, 0);
		playerTexture = new Texture(Gdx.files.internal("player.png"));
		playerTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		playerTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		playerBounds = new Rectangle(x, y, playerTexture.getWidth(), playerTexture.getHeight());
		playerWidth = playerTexture.getWidth();
	}
	
	public void setMovement(int movement) {
		this.movement = movement;
	}
	
	public void update(float dt){
		// Velocity is scaled to a per-frame step, applied, then scaled back by 1/dt; with a dt of
		// 0 and a nonzero x velocity it becomes NaN.
		velocity.scl(dt);
		// Vertical step is movement * dt, so y speed is movement units per second.
		position.add(velocity.x, movement * dt);
		velocity.scl(1 / dt);
		playerBounds.setPosition(position);
		// The hitbox is shortened by 200*dt each frame, e.g. at dt 0.016 it is 3.2 units shorter
		// than the texture; it starts at the texture's full height.
		playerBounds.setHeight(playerTexture.getHeight() - 200 * dt);
	}
	
	public Vector2 getPosition(){
		return position;
	}
	
	public Texture getTexture() {
		return playerTexture;
	}
	
	public void setXPosition(int x) {
		position.x = x;
	}
	
	public void setXVelocity(int x){
		velocity.x = x;
	}
	
	public Rectangle getPlayerBounds() {
		return playerBounds;
	}
	
	public void dispose(){
		playerTexture.dispose();
	}

	
}
