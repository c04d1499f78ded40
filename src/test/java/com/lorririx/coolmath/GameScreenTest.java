/*
 * Builds a headless game, presses Play Now and takes the GameScreen and its player by reflection;
 * each frame is one game.render call with mocked touch input. It checks the countdown timing,
 * steering by screen half, scoring and row recycling, the crash into a wrong brick, the sound
 * toggle, and that exactly one answer fits each question.
 */
package com.lorririx.coolmath;

import static com.lorririx.coolmath.Headless.button;
import static com.lorririx.coolmath.Headless.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.lorririx.coolmath.entity.Enemy;
import com.lorririx.coolmath.entity.Player;
import com.lorririx.coolmath.screen.GameOverScreen;
import com.lorririx.coolmath.screen.GameScreen;
import com.lorririx.coolmath.screen.ScreenManager;
import com.lorririx.coolmath.text.Answer;
import com.lorririx.coolmath.text.Text;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameScreenTest {

	private MainGame game;
	private ScreenManager sm;
	private GameScreen screen;
	private Player player;

	@Before
	public void setUp() {
		Headless.start();
		game = Headless.game(mock(AdHandler.class));
		sm = Headless.get(game, "sm");
		click(button("Play Now"));
		screen = (GameScreen) sm.getCurrentScreen();
		player = Headless.get(screen, "player");
	}

	@Test
	public void countdownShowsThreeTwoOneGoASecondApartThenTheClimbStarts() throws Exception {
		Text timer = Headless.get(screen, "timerLabel");
		List<String> shown = new ArrayList<String>();
		long start = System.currentTimeMillis();
		// The countdown thread leaves the label to the frames.
		Thread.sleep(100);
		// No frame has run yet, so nothing the countdown thread posted has reached the label.
		assertEquals("", timer.text);
		// The 6000 ms cap makes a stuck countdown fail instead of hanging.
		while (!climbing() && System.currentTimeMillis() - start < 6000) {
			String text = timer.text;
			// Keeps each label once, in the order it first shows.
			if (!text.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)))
				shown.add(text);
			game.render();
			if (!climbing())
				assertEquals(15, player.getPosition().y, 0);
			Thread.sleep(10);
		}
		assertEquals(Arrays.asList("3", "2", "1", "Go!"), shown);
		// Over 3800 ms: four labels about a second apart.
		assertTrue(System.currentTimeMillis() - start > 3800);
		game.render();
		assertTrue(player.getPosition().y > 15);
	}

	@Test
	public void touchingEitherHalfSteersUntilTheEdgeAndReleasingStops() {
		hold(400, 10);
		float x = player.getPosition().x;
		// A touch at 400 lies in the right half of the 480-wide window, so the player moves right.
		assertTrue(x > 208);
		hold(-1, 10);
		assertEquals(x, player.getPosition().x, 0);
		hold(400, 60);
		// Sixty frames reach the right limit, 416, and the player goes no further.
		assertEquals(416, player.getPosition().x, 0);
		// At a 960 width the same touch at 400 falls in the left half, so the halves follow the
		// window width.
		when(Gdx.graphics.getWidth()).thenReturn(960);
		hold(400, 1);
		assertTrue(player.getPosition().x < 416);
		hold(100, 60);
		assertEquals(0, player.getPosition().x, 0);
	}

	@Test
	public void passingTheOpenSlotScoresAPointAndRecyclesTheRow() throws Exception {
		steerTo(openSlot());
		awaitClimb();
		Enemy bricks = Headless.get(screen, "enemies");
		// Stops when the first brick row passes y 1000, the screen changes, or 400 frames pass.
		for (int i = 0; i < 400 && sm.getCurrentScreen() == screen && bricks.getPosBricks().get(0).y < 1000; i++)
			game.render();
		assertSame(screen, sm.getCurrentScreen());
		assertEquals("SCORE : 1", ((Text) Headless.get(screen, "scoreLabel")).text);
		verify(Headless.sounds.get("point_sound.ogg")).play(0.5f);
		// The row has moved up by 848, from 848 to 1696.
		assertEquals(848 * 2, bricks.getPosBricks().get(0).y, 0);
		// The answers move up with the row.
		assertTrue(((List<Answer>) Headless.get(screen, "answers")).get(0).position.y > 1700);
		// The new question again has exactly one matching answer.
		openSlot();
	}

	@Test
	public void hittingAWrongBrickEndsTheRunOnTheGameOverScreen() throws Exception {
		// The slot next to the open one, wrapping 3 to 0.
		steerTo((openSlot() + 1) % 4);
		awaitClimb();
		for (int i = 0; i < 400 && sm.getCurrentScreen() == screen; i++)
			game.render();
		assertTrue(sm.getCurrentScreen() instanceof GameOverScreen);
		assertEquals("0", ((Text) Headless.get(sm.getCurrentScreen(), "SCORE")).text);
	}

	@Test
	public void soundButtonTurnsTheMusicOffAndOnAgain() {
		game.render();
		// The mocked isPlaying decides which way the toggle goes.
		when(Headless.music.isPlaying()).thenReturn(true);
		click(Headless.stage().getActors().first());
		verify(Headless.music).pause();
		when(Headless.music.isPlaying()).thenReturn(false);
		click(Headless.stage().getActors().first());
		// Two plays: one when the menu started the music, one from this click.
		verify(Headless.music, times(2)).play();
	}

	@Test
	public void exactlyTheOpenSlotHoldsTheTrueResultForBothOperations() {
		openSlot();
		sm.setOperation(1);
		sm.setScreen(new GameScreen(sm));
		screen = (GameScreen) sm.getCurrentScreen();
		openSlot();
	}

	/** The one answer that holds the question's result, checked against the slot that lets through. */
	private int openSlot() {
		// The question reads "a op b"; the true result is worked out here from a and b.
		Matcher question = Pattern.compile("(\\d+) (\\S) (\\d+)").matcher(((Text) Headless.get(screen, "question")).text);
		assertTrue(question.matches());
		int a = Integer.parseInt(question.group(1)), b = Integer.parseInt(question.group(3));
		assertEquals(sm.getOperation() == 0 ? "\u00D7" : "+", question.group(2));
		String result = "" + (sm.getOperation() == 0 ? a * b : a + b);
		List<Answer> answers = Headless.get(screen, "answers");
		int open = -1;
		for (int i = 0; i < answers.size(); i++)
			if (answers.get(i).text.equals(result)) {
				assertEquals(-1, open);
				open = i;
			}
		// The matching answer must be the one the screen marks as correct.
		assertEquals((int) Headless.get(screen, "correctAnswerPosition"), open);
		return open;
	}

	/** Touches at x in window pixels (-1 releases) for that many frames. */
	private void hold(int x, int frames) {
		// A negative x means no touch.
		when(Gdx.input.isTouched()).thenReturn(x >= 0);
		when(Gdx.input.getX()).thenReturn(x);
		for (int i = 0; i < frames; i++)
			game.render();
	}

	private void steerTo(int slot) {
		for (int i = 0; i < 100; i++) {
			float x = player.getPosition().x;
			// A band 20 either side of slot*120+28, the x EnemyTest finds clear; slot 2 gives 248
			// to 288.
			if (x >= slot * 120 + 8 && x <= slot * 120 + 48)
				break;
			// Left of the band touches the right half (400), otherwise the left (100).
			hold(x < slot * 120 + 8 ? 400 : 100, 1);
		}
		hold(-1, 1);
	}

	private boolean climbing() {
		return (int) Headless.get(player, "movement") != 0;
	}

	private void awaitClimb() throws InterruptedException {
		// Waits at most 120 × 50 ms, six seconds.
		for (int i = 0; i < 120 && !climbing(); i++) {
			Thread.sleep(50);
			game.render();
		}
		assertTrue(climbing());
	}
}
