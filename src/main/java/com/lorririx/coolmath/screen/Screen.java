/*
 * Base for the game's screens: each holds the shared ScreenManager and its own orthographic
 * camera, and implements update, render, dispose and the pause, resume and resize hooks.
 */
package com.lorririx.coolmath.screen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Screen {

	protected ScreenManager sm;
	protected OrthographicCamera cam;

	public Screen(ScreenManager sm) {

		this.sm = sm;
		cam = new OrthographicCamera();
	}

	public void handleInput() {

	}

	public abstract void update(float dt);

	public abstract void render(SpriteBatch sb);

	public abstract void dispose();

	public abstract void pause();

	public abstract void resume();

	public abstract void resize(int width, int height);

}
