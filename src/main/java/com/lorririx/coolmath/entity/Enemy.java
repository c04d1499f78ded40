/*
 * Builds a row of up to four bricks that share one y. Textures, positions and collision rectangles
 * sit in parallel lists under the same index. collides tests the player against every brick except
 * the one at the correct-answer index, and reposition moves the row to a new y after shuffling
 * positions.
 */
package com.lorririx.coolmath.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Enemy{

	/**
	 * Static, so every Enemy shares the count from the latest constructor call, and reposition and
	 * dispose loop to that count.
	 */
	public static int amout;
	
	/**
	 * Loaded when the class initialises, so the Gdx files and GL context must exist before Enemy
	 * is first used.
	 */
	public static float ENEMY_WIDTH = new Texture(Gdx.files.internal("brick1.png")).getWidth();
	public static float ENEMY_HEIGHT = new Texture(Gdx.files.internal("brick1.png")).getHeight();
	
	private List<Rectangle> enemyBounds = new ArrayList<Rectangle>();
	private List<Texture> BRICKS = new ArrayList<Texture>();
	private List<Vector2> posBricks = new ArrayList<Vector2>();
	
	public Enemy(int amout, float y){		
		Enemy.amout = amout;
		
		BRICKS.add(new Texture(Gdx.files.internal("brick1.png")));
		BRICKS.add(new Texture(Gdx.files.internal("brick2.png")));
		BRICKS.add(new Texture(Gdx.files.internal("brick3.png")));
		BRICKS.add(new Texture(Gdx.files.internal("brick4.png")));
		
		// Only four textures exist, so an amout above 4 throws IndexOutOfBoundsException. Brick i
		// sits at x = width * i, e.g. 120-wide bricks sit at 0, 120, 240 and 360.
		for (int i=0; i<amout; i++) {	
			Texture enemyTexture = BRICKS.get(i);
			enemyTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			float x = (enemyTexture.getWidth() * i);
			posBricks.add(new Vector2(x, y));
			enemyBounds.add(i, new Rectangle(posBricks.get(i).x, posBricks.get(i).y, ENEMY_WIDTH, ENEMY_HEIGHT));
		}
	}
	
	public void shuffleTextures() {
		Collections.shuffle(BRICKS);
	}
	
	public void shufflePositions() {
		Collections.shuffle(posBricks);
	}
	
	public List<Texture> getBRICKS() {
		return BRICKS;
	}
	
	public List<Vector2> getPosBricks() {
		return posBricks;
	}
	
	public void reposition(float y) {
		// Only positions are shuffled; each bounds rectangle keeps its original x and takes just
		// the new y.
		shufflePositions();

		for (int i=0; i<amout; i++) {
			posBricks.set(i, new Vector2(posBricks.get(i).x, y));
			enemyBounds.get(i).setY(y);
		}
	}
	
	public boolean collides(Rectangle playerBounds, int correctAnswerPosition) {
		// Remove correctAnswerPosition from the list since
		// correctAnswerPosition will never collide.
		List<Integer> check = new ArrayList<Integer>(4);
		check.add(0, 0);
		check.add(1, 1);
		check.add(2, 2);
		check.add(3, 3);
		// remove(int) drops by index, and here index and value match, so a correctAnswerPosition
		// of 2 leaves [0, 1, 3]. It must be 0 to 3, and enemyBounds needs four entries.
		check.remove(correctAnswerPosition);
		return((playerBounds.overlaps(enemyBounds.get(check.get(0)))) 
				|| (playerBounds.overlaps(enemyBounds.get(check.get(1)))) 
				|| (playerBounds.overlaps(enemyBounds.get(check.get(2)))));
	}
	
	public void dispose(){
		// Disposes the first amout textures in whatever order shuffleTextures left the list.
		for(int i=0; i<amout; i++){
			BRICKS.get(i).dispose();
		}
	}
	
}
