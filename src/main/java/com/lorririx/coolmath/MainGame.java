/*
 * Runs the game on the libGDX Game loop. create builds the batch and a ScreenManager, opens the
 * menu screen and starts the manager's music. Each render clears to the canvas color, updates and
 * draws the current screen, then shows or hides ads by the manager's frame counter, which wraps
 * here every 3842 frames.
 */
package com.lorririx.coolmath;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorririx.coolmath.screen.GameOverScreen;
import com.lorririx.coolmath.screen.GameScreen;
import com.lorririx.coolmath.screen.MenuScreen;
import com.lorririx.coolmath.screen.ScreenManager;

public class MainGame extends Game {
	
	private SpriteBatch batch;
	private ScreenManager sm;
	
	/**
	 * Nothing in this class changes toggle, so while it stays false the game screen hides the
	 * banner and the menu and game-over screens show it.
	 */
	boolean toggle = false;
	
	public static final int VIRTUAL_WIDTH = 480;
	public static final int VIRTUAL_HEIGHT = 800;
	
	// GAME CANVAS COLOR PART //
	
	private float RED_CHANNEL = 255/255f;
	private float GREEN_CHANNEL = 235/255f;
	private float BLUE_CHANNEL = 190/255f;
	
	AdHandler handler;
	
	public MainGame(){}
	
	/**
	 * The no-arg constructor leaves handler null, and render then shows no ads.
	 */
	public MainGame(AdHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void create () {
		batch = new SpriteBatch();
		
		//start the ScreenManager
		sm = new ScreenManager();
		
		// Set the color of the game canvas.
		Gdx.gl.glClearColor(RED_CHANNEL, GREEN_CHANNEL, BLUE_CHANNEL, 1);
		
		//push state
		sm.push(new MenuScreen(sm));
		
		//play the music
		sm.music.play();
	}

	@Override
	public void dispose () {
		batch.dispose();
		sm.music.dispose();
	}

	@Override
	public void render () {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		sm.update(Gdx.graphics.getDeltaTime());
		sm.render(batch);
		
		// The frame counter decides when ads are shown.
		if (handler != null && sm.getCurrentScreen() instanceof GameScreen) {
			handler.showBannerAd(toggle);
			// While the counter wraps at 3842, 3620 is its only nonzero multiple of 3620, so this
			// fires about once per cycle.
			if (sm.getCounter() % 3620 == 0) {
				handler.showInterstitialAd(toggle ? false : true);
			}
			
		} else if (handler != null && (sm.getCurrentScreen() instanceof GameOverScreen || sm.getCurrentScreen() instanceof MenuScreen)) {
			handler.showBannerAd(toggle ? false : true);
			// Within one cycle this fires at 90, 720, 1440, 2160, 2880 and 3600.
			if (sm.getCounter() == 90 || sm.getCounter() % 720 == 0) {
				handler.showInterstitialAd(toggle ? false : true);
			}
			
		}
		
		// The counter is reset to 0 and incremented at once, so the next frame sees 1.
		if (sm.getCounter() == 3842) {
			sm.setCounter(0);
		}
		sm.setCounter(sm.getCounter() + 1);
	}
	
}
