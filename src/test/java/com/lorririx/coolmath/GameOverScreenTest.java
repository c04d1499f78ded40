/*
 * Drives GameOverScreen through the ScreenManager of a headless MainGame, reading the screen's
 * private Text fields by name. It checks the labels shown, where the two buttons lead, that
 * replacing a screen frees its textures, and how the best score compares and persists through
 * Preferences.
 */
package com.lorririx.coolmath;

import static com.lorririx.coolmath.Headless.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorririx.coolmath.screen.GameOverScreen;
import com.lorririx.coolmath.screen.GameScreen;
import com.lorririx.coolmath.screen.MenuScreen;
import com.lorririx.coolmath.screen.ScreenManager;
import com.lorririx.coolmath.text.Text;
import org.junit.Before;
import org.junit.Test;

public class GameOverScreenTest {

	private ScreenManager sm;

	@Before
	public void setUp() {
		Headless.start();
		sm = start();
		// The best score lives in Preferences and would carry over from earlier tests, so each
		// test starts it at 0.
		sm.setHighScore(0);
	}

	@Test
	public void gameOverShowsTheRunAndReplaysOrReturnsToTheMenu() {
		sm.setDifficulty(1);
		sm.setScreen(new GameOverScreen(sm, 4));
		// 4 beats the best of 0, so the label reads NEW BEST! and 4 becomes the best.
		assertEquals("NEW BEST!", text("YOUR_SCORE_LABEL"));
		assertEquals("4", text("SCORE"));
		assertEquals("MEDIUM", text("DIFFICULTY"));
		assertEquals("BEST SCORE", text("BEST_SCORE_LABEL"));
		assertEquals("4", text("BEST_SCORE"));
		click(button(true));
		assertTrue(sm.getCurrentScreen() instanceof GameScreen);
		// 2 is below the stored best of 4, so the plain label is expected.
		sm.setScreen(new GameOverScreen(sm, 2));
		assertEquals("YOUR SCORE", text("YOUR_SCORE_LABEL"));
		click(button(false));
		assertTrue(sm.getCurrentScreen() instanceof MenuScreen);
	}

	@Test
	public void leavingAGameOverScreenReleasesItsTextures() {
		sm.setScreen(new GameOverScreen(sm, 1));
		// Counted with one screen already open, so an equal screen replacing it keeps the count
		// only if setScreen disposes the old one's textures.
		int held = Texture.getNumManagedTextures();
		sm.setScreen(new GameOverScreen(sm, 1));
		assertEquals(held, Texture.getNumManagedTextures());
	}

	@Test
	public void bestScoreIsKeptAcrossRunsAndRestartsAndOnlyABetterScoreIsNew() {
		sm.setScreen(new GameOverScreen(sm, 5));
		assertEquals("NEW BEST!", text("YOUR_SCORE_LABEL"));
		// An equal score is not new: 5 against a best of 5 shows YOUR SCORE.
		sm.setScreen(new GameOverScreen(sm, 5));
		assertEquals("YOUR SCORE", text("YOUR_SCORE_LABEL"));
		// A fresh game reads the same Preferences, as after a restart.
		sm = start();
		sm.setScreen(new GameOverScreen(sm, 3));
		assertEquals("YOUR SCORE", text("YOUR_SCORE_LABEL"));
		assertEquals("5", text("BEST_SCORE"));
	}

	private static ScreenManager start() {
		return Headless.get(Headless.game(mock(AdHandler.class)), "sm");
	}

	private String text(String label) {
		return ((Text) Headless.get(sm.getCurrentScreen(), label)).text;
	}

	/** Replay sits left of the centre, the menu button right of it. */
	private static Actor button(boolean left) {
		for (Actor actor : Headless.stage().getActors())
			if (actor.getX() < 240 == left)
				return actor;
		throw new AssertionError();
	}
}
