package com.lorririx.coolmath.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.lorririx.coolmath.MainGame;

/**
 * Starts the game in a 480x800 desktop window at 60 frames a second, with the ad stand-in.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Cool Math");
		config.setWindowedMode(MainGame.VIRTUAL_WIDTH, MainGame.VIRTUAL_HEIGHT);
		// The screens set their views once, from the window size they start with.
		config.setResizable(false);
		config.setForegroundFPS(60);
		// On desktop the stub handler only logs ad requests and shows no ads.
		new Lwjgl3Application(new MainGame(new StubAdHandler()), config);
	}
}
