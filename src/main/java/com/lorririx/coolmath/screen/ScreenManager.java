package com.lorririx.coolmath.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

/**
 * Keeps the screens as a stack, the top one updated and drawn, with the looping music and the
 * choices, counter and best score that MainGame and the screens share. The best score is kept in
 * Preferences, so it survives a restart.
 */
public class ScreenManager {

	public Music music;
	private Stack<Screen> screens = new Stack<Screen>();
	/**
	 * A field initializer, so Gdx.app must already exist when a ScreenManager is built.
	 */
	private Preferences prefs = Gdx.app.getPreferences("coolmath");
	private int counter, operation, difficulty;

	public ScreenManager() {
		music = Gdx.audio.newMusic(Gdx.files.internal("music.ogg"));
		music.setLooping(true);
	}

	/**
	 * The screen below stays on the stack but is neither updated nor drawn.
	 */
	public void push(Screen screen) {
		screens.push(screen);
	}

	/**
	 * Replaces the current screen and disposes it.
	 */
	public void setScreen(Screen screen) {
		// Pops before pushing, so at least one screen must already be on the stack, or this throws
		// EmptyStackException.
		screens.pop().dispose();
		screens.push(screen);
	}

	public Screen getCurrentScreen() {
		return screens.peek();
	}

	/**
	 * Like render and getCurrentScreen, this throws EmptyStackException when no screen was pushed.
	 */
	public void update(float dt) {
		screens.peek().update(dt);
	}

	public void render(SpriteBatch sb) {
		screens.peek().render(sb);
	}

	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	/** 0 is multiplication, 1 addition. */
	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	/** 0 beginner, 1 medium, 2 advanced. */
	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public int getHighScore() {
		return prefs.getInteger("highScore", 0);
	}

	public void setHighScore(int highScore) {
		prefs.putInteger("highScore", highScore);
		// Writes the score to storage at once, which lets the best score survive a restart.
		prefs.flush();
	}

	public void toggleSoundState() {
		// Paused music resumes where it stopped.
		if (music.isPlaying())
			music.pause();
		else
			music.play();
	}
}
