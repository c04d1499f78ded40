/*
 * Works the menu through its buttons, found by label on the stage that takes input and pressed
 * with Headless.click. It checks the canvas colour and music at start, that the operation and
 * difficulty buttons cycle both their choice and their label, that the menu text keeps its size at
 * other window heights, and that Play Now passes the choices to GameScreen.
 */
package com.lorririx.coolmath;

import static com.lorririx.coolmath.Headless.button;
import static com.lorririx.coolmath.Headless.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.lorririx.coolmath.screen.GameScreen;
import com.lorririx.coolmath.screen.MenuScreen;
import com.lorririx.coolmath.screen.Screen;
import com.lorririx.coolmath.screen.ScreenManager;
import com.lorririx.coolmath.text.Question;
import org.junit.Before;
import org.junit.Test;

public class MenuScreenTest {

	private MainGame game;
	private ScreenManager sm;

	@Before
	public void setUp() {
		Headless.start();
		game = Headless.game(mock(AdHandler.class));
		sm = Headless.get(game, "sm");
	}

	@Test
	public void startOpensTheMenuOnTheCanvasColourWithLoopingMusic() {
		game.render();
		assertTrue(sm.getCurrentScreen() instanceof MenuScreen);
		button("Play Now");
		button("Multiplication");
		button("beginner");
		// The colour 255, 235, 190 given as floats from 0 to 1.
		verify(Gdx.gl).glClearColor(1, 235 / 255f, 190 / 255f, 1);
		verify(Headless.music).setLooping(true);
		verify(Headless.music).play();
	}

	@Test
	public void theMenuTextKeepsItsSizeOnLandscapeAndTallWindows() {
		// Measured at the default 800 height and compared at 300 and 1000; a new MenuScreen is
		// made each time so it reads the changed height.
		float width = button("Multiplication").getLabel().getPrefWidth();
		for (int height : new int[] { 300, 1000 }) {
			when(Gdx.graphics.getHeight()).thenReturn(height);
			sm.setScreen(new MenuScreen(sm));
			assertEquals(width, button("Multiplication").getLabel().getPrefWidth(), 0);
		}
	}

	@Test
	public void operationButtonTogglesMultiplicationAndAddition() {
		// After the click the button reads Addition.
		click(button("Multiplication"));
		assertEquals(1, sm.getOperation());
		click(button("Addition"));
		assertEquals(0, sm.getOperation());
		// The label is back to Multiplication; button fails if no such button exists.
		button("Multiplication");
	}

	@Test
	public void difficultyButtonCyclesBeginnerMediumAdvanced() {
		// Difficulty cycles 0, 1, 2 and back to 0, its label following.
		click(button("beginner"));
		assertEquals(1, sm.getDifficulty());
		click(button("medium"));
		assertEquals(2, sm.getDifficulty());
		click(button("advanced"));
		assertEquals(0, sm.getDifficulty());
		button("beginner");
	}

	@Test
	public void playNowOpensTheGameWithTheChosenOperationAndDifficulty() {
		click(button("Multiplication"));
		click(button("beginner"));
		// Choices now stand at addition (1) and medium (1).
		click(button("medium"));
		click(button("Play Now"));
		Screen screen = sm.getCurrentScreen();
		assertTrue(screen instanceof GameScreen);
		// Medium addition is expected to give velocity 450 and an additionMax of 30.
		assertEquals(450, (int) Headless.get(screen, "velocity"));
		assertEquals(30, (int) Headless.get(screen, "additionMax"));
		assertTrue(((Question) Headless.get(screen, "question")).text.contains(" + "));
	}
}
