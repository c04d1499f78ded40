/*
 * Runs one round of the climbing math game: a question is shown, four answer numbers sit over a
 * row of enemy blocks, and the player rises while steering with touches on either half of the
 * screen. The constructor builds everything, sets difficulty values, fills the answers and starts
 * a countdown thread that turns on vertical motion only when it ends. Each frame, update moves the
 * camera with the player and moves the question, blocks and answers up one period (ENEMY_HEIGHT +
 * VIRTUAL_HEIGHT) once they leave the bottom of the view. A collision reported by enemies for the
 * current correct slot switches to the game-over screen with the score.
 */
package com.lorririx.coolmath.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.lorririx.coolmath.MainGame;
import com.lorririx.coolmath.entity.Enemy;
import com.lorririx.coolmath.entity.Player;
import com.lorririx.coolmath.text.Answer;
import com.lorririx.coolmath.text.Question;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends Screen {

	private TextureAtlas atlas;
	/**
	 * timer is the countdown value shared with the countdown thread; velocity is handed to the
	 * player when the countdown ends, and the two maxima bound the random operands.
	 */
	private int scoreChecker, timer, additionMax = 20, multiplicationMax = 10, velocity = 400;
	private TextButton soundStateButton;
	/**
	 * correctAnswerPosition indexes the answer holding the right result and is passed to
	 * enemies.collides; operandA and operandB hold the current question's operands, set by
	 * questionGenerator.
	 */
	private int correctAnswerPosition, operandA, operandB, amount;
	private Question question;
	private int score;
	private boolean timerRunning;
	/**
	 * Read once when the screen is built, so a later resize doesn't change the player size chosen
	 * from it.
	 */
	private final float aspectRatio = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
	private Viewport viewport;
	private Skin btnSkin;
	private Stage stage;
	private Player player;
	private float playerWidth, playerHeight;
	private Sound clickSound, pointSound;
	private Question timerLabel;
	private Answer scoreLabel;
	private Sprite scoreBg;
	private List<Answer> answers;
	private Enemy enemies;

	public GameScreen(final ScreenManager sm) {
		super(sm);
		atlas = new TextureAtlas(Gdx.files.internal("uiskin.atlas"));
		amount = 4;
		question = new Question("", new Vector2(0, 0));
		score = 0;
		viewport = new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), cam);
		viewport.apply();
		stage = new Stage(new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), cam));
		Gdx.input.setInputProcessor(stage);
		playerWidth = 62;
		playerHeight = 62;
		player = new Player(208, 15);
		playerDimentionsCalculator();
		clickSound = Gdx.audio.newSound(Gdx.files.internal("click-sound.mp3"));
		pointSound = Gdx.audio.newSound(Gdx.files.internal("point_sound.ogg"));
		cam.setToOrtho(false, MainGame.VIRTUAL_WIDTH, MainGame.VIRTUAL_HEIGHT);
		timerLabel = new Question("", new Vector2(0, 0));
		timerLabel.getFont().setColor(new Color(127 / 255f, 140 / 255f, 141 / 255f, 0.64f));
		scoreLabel = new Answer(15, "", new Vector2(0, 0));
		scoreLabel.setText("SCORE : " + score);
		scoreBg = new Sprite(new Texture(Gdx.files.internal("scoreBg.png")));
		scoreBg.setColor(scoreBg.getColor().r, scoreBg.getColor().g, scoreBg.getColor().b, 1f);
		scoreBg.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Drawn before initParameters runs, so this first question's operands come from the field
		// defaults.
		question.setText(questionGenerator());
		question.setPosition(new Vector2(240 - question.getWidth() / 2, 400 - question.getHeight() / 2));
		answers = new ArrayList<Answer>();
		enemies = new Enemy(amount, MainGame.VIRTUAL_HEIGHT + Enemy.ENEMY_HEIGHT);

		// Each answer is centred in column i, e.g. the third at 2.5 * ENEMY_WIDTH, and all share
		// one row above the first blocks, placed using the first answer's height.
		for (int i = 0; i < amount; i++) {
			answers.add(i, new Answer(40, "", new Vector2(0, 0)));
			answers.get(i).setText(answerGenerator());
			answers.get(i).setPosition(new Vector2(
					i * Enemy.ENEMY_WIDTH + Enemy.ENEMY_WIDTH / 2f - answers.get(i).getWidth() / 2,
					(MainGame.VIRTUAL_HEIGHT + Enemy.ENEMY_HEIGHT * 3 / 2f) + answers.get(0).getHeight() / 2));
		}

		initParameters(sm);
		// Replaces the placeholder texts with one correct result at a random slot.
		updateAnswers();
		initButtons();
		countDown();
	}

	private void initParameters(ScreenManager sm) {

		// Difficulties 0, 1 and 2 set speeds 300, 400 and 450; operation 0 (multiplication) sets
		// its maximum, anything else the addition maximum. Other difficulties keep the field
		// defaults.
		switch (sm.getDifficulty()) {
		case 0: // beginner
			velocity = 300;
			if (sm.getOperation() == 0)
				multiplicationMax = 10;
			else
				additionMax = 20;
			break;

		case 1:
			velocity = 400;
			if (sm.getOperation() == 0)
				multiplicationMax = 11;
			else
				additionMax = 20;
			break;

		case 2:
			velocity = 450;
			if (sm.getOperation() == 0)
				multiplicationMax = 11;
			else
				additionMax = 30;
			break;
		}

	}

	private void initButtons() {

		btnSkin = new Skin();
		btnSkin.addRegions(atlas);
		// Registered before load so uiskin.json can refer to default-font; the skin then owns the
		// font.
		btnSkin.add("default-font", scoreLabel.getFont());
		btnSkin.load(Gdx.files.internal("uiskin.json"));

		soundStateButton = new TextButton("", btnSkin, "soundon");
		soundStateButton.setSize(57, 59);
		soundStateButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				clickSound.play(0.5f);
				sm.toggleSoundState();
			}
		});

		stage.addActor(soundStateButton);
	}

	/**
	 * The countdown runs on a separate thread and shows 3, 2, 1, Go! one second apart. After "Go!"
	 * it starts the player's vertical movement. Until then the player only moves sideways. The label
	 * and the player are changed on the render thread, through postRunnable, as libGDX's text
	 * layout isn't thread-safe.
	 */
	private void countDown() {

		// creating and starting new thread
		timerRunning = true;
		timer = 3;
		(new Thread(new Runnable() {

			@Override
			public void run() {

				while (timerRunning) {

					// Copied because this thread changes timer after posting, while the posted
					// code runs later on the render thread.
					final int shown = timer;
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {

							if (shown == 0)
								timerLabel.setText("Go!");
							else
								timerLabel.setText("" + shown);
							timerLabel.setPosition(new Vector2(240 - timerLabel.getWidth() / 2, 550 - timerLabel.getHeight() / 2));
						}
					});
					try {
						Thread.sleep(1000);

					} catch (InterruptedException e) {

						// handling the exception
						e.printStackTrace();
					}

					// The pass that shows Go! ends the loop after its sleep, so movement starts
					// one second after Go! appears.
					if (timer == 0) {

						timerRunning = false;
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {

								timerLabel.setText("");
								player.setMovement(velocity);
							}
						});

					} else
						timer--;
				}
			}
		})).start();

	}

	private void playerDimentionsCalculator() {

		// Starts from 62 x 62 and changes one side only when height / width exactly equals one of
		// these floats, e.g. a 1080 x 1920 window gives 1.7777778 and a width of 65; any other
		// ratio keeps the default.
		if (aspectRatio == 1.7777778f)
			playerWidth = 65;
		if (aspectRatio == 1.5f)
			playerHeight = 70;
		if (aspectRatio == 1.3333334f)
			playerHeight = 79;
		if (aspectRatio == 1.8888888f)
			playerWidth = 63;

	}

	private void updateAnswers() {

		// Both ends are included, so this picks one of the four slots.
		correctAnswerPosition = MathUtils.random(0, 3);

		for (int i = 0; i < amount; i++) {

			// The correct text uses the operands last set by questionGenerator.
			if (sm.getOperation() == 0) {

				if (i == correctAnswerPosition)
					answers.get(i).setText("" + operandA * operandB);
				else
					answers.get(i).setText(answerGenerator());

			} else {

				if (i == correctAnswerPosition)
					answers.get(i).setText("" + (operandA + operandB));
				else
					answers.get(i).setText(answerGenerator());

			}
		}
	}

	@Override
	public void handleInput() {

		if (Gdx.input.isTouched()) {

			int xTouch = Gdx.input.getX();

			// The screen is split at its middle in raw touch pixels.
			if (xTouch > Gdx.graphics.getWidth() / 2) {

				// At the right edge the player is snapped back inside the view and stopped; the
				// left branch does the same at x 0.
				if (player.getPosition().x + player.getTexture().getWidth() >= cam.viewportWidth) {

					player.setXPosition((int) (cam.viewportWidth - player.getTexture().getWidth()));
					player.setXVelocity(0);

				} else
					player.setXVelocity(500);

			} else if (xTouch <= Gdx.graphics.getWidth() / 2) {

				if (player.getPosition().x <= 0) {

					player.setXPosition(0);
					player.setXVelocity(0);

				} else
					player.setXVelocity(-500);
			}

		} else
			player.setXVelocity(0);

	}

	@Override
	public void update(float dt) {

		handleInput();
		stage.act(dt);
		player.update(dt);
		// Keeps the player 375 units below the camera centre; the checks below compare against the
		// view's bottom, cam.position.y - viewportHeight / 2.
		cam.position.y = player.getPosition().y + 375;
		// Pinned 10 units inside the top-right corner, cam.position.y + 400 being the top of an
		// 800-high view.
		soundStateButton.setPosition(MainGame.VIRTUAL_WIDTH - soundStateButton.getWidth() - 10,
				cam.position.y + 400 - soundStateButton.getHeight() - 10);

		// Once the question is a block height below the view it gets a new text and moves up one
		// period, so one question is in play per row of blocks.
		if (cam.position.y - cam.viewportHeight / 2 > question.getPosition().y + Enemy.ENEMY_HEIGHT) {

			question.setText(questionGenerator());
			question.getPosition().x = 240 - question.getWidth() / 2;
			question.getPosition().y += Enemy.ENEMY_HEIGHT + MainGame.VIRTUAL_HEIGHT;
		}

		if (cam.position.y - cam.viewportHeight / 2 > enemies.getPosBricks().get(0).y + Enemy.ENEMY_HEIGHT)
			enemies.reposition(enemies.getPosBricks().get(0).y + Enemy.ENEMY_HEIGHT + MainGame.VIRTUAL_HEIGHT);

		scoreChecker = score;
		// Whole periods climbed, truncated: with period P, a y of 2.5 P gives 2. scoreChecker
		// keeps the previous value so the sound plays only on the frame the count rises.
		score = (int) (player.getPosition().y / (Enemy.ENEMY_HEIGHT + MainGame.VIRTUAL_HEIGHT));
		scoreLabel.setText("SCORE : " + score);

		if (scoreChecker < score)
			pointSound.play(0.5f);

		if (enemies.collides(player.getPlayerBounds(), correctAnswerPosition)) {

			sm.setCounter(0);
			sm.setScreen(new GameOverScreen(sm, score));
		}

		for (int i = 0; i < amount; i++) {

			Answer answer = answers.get(i);

			// updateAnswers rerolls every slot, so when the answers share a row each one triggers
			// it in the same frame and only the last call's correct slot and texts remain.
			if (cam.position.y - cam.viewportHeight / 2 > answer.position.y + answer.getHeight() / 2 - Enemy.ENEMY_HEIGHT / 2f) {

				updateAnswers();
				answer.reposition(answer.getPosition().y + Enemy.ENEMY_HEIGHT + MainGame.VIRTUAL_HEIGHT);
			}
		}

		scoreBg.setPosition(10, cam.position.y + 400 - 10 - scoreBg.getHeight());
		scoreLabel.getPosition().x = 19;
		scoreLabel.getPosition().y = scoreBg.getY() + scoreBg.getHeight() / 2 + 6;
		// Done last so render's combined matrix reflects the moved camera.
		cam.update();
	}

	@Override
	public void render(SpriteBatch sb) {

		sb.setProjectionMatrix(cam.combined);
		sb.begin();
		question.getFont().draw(sb, question.text, question.getPosition().x, question.getPosition().y);
		timerLabel.getFont().draw(sb, timerLabel.text, timerLabel.getPosition().x, timerLabel.getPosition().y);

		for (int i = 0; i < amount; i++)
			sb.draw(enemies.getBRICKS().get(i), enemies.getPosBricks().get(i).x, enemies.getPosBricks().get(i).y);

		for (int i = 0; i < amount; i++)
			answers.get(i).getFont().draw(sb, answers.get(i).text, answers.get(i).getPosition().x, answers.get(i).getPosition().y);

		// Drawn at playerWidth x playerHeight from the aspect ratio check rather than at texture
		// size.
		sb.draw(player.getTexture(), player.getPosition().x, player.getPosition().y, playerWidth, playerHeight);
		scoreBg.draw(sb);
		scoreLabel.getFont().draw(sb, scoreLabel.text, scoreLabel.getPosition().x, scoreLabel.getPosition().y);
		sb.end();
		// The stage uses its own batch, so it draws after sb.end, putting the sound button on top.
		stage.draw();
	}

	@Override
	public void dispose() {

		player.dispose();
		stage.dispose();
		clickSound.dispose();
		pointSound.dispose();
		enemies.dispose();
		question.dispose();
		timerLabel.dispose();
		scoreBg.getTexture().dispose();
		atlas.dispose();
		// The skin disposes scoreLabel's font.
		btnSkin.dispose();

		for (int i = 0; i < amount; i++)
			answers.get(i).dispose();

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void resize(int width, int height) {

	}

	public String questionGenerator() {

		String result;

		if (sm.getOperation() == 0) {
			// Inclusive ranges, e.g. multiplicationMax 11 allows 0 to 11; the operands stay in
			// fields for updateAnswers and answerGenerator.
			operandA = MathUtils.random(0, multiplicationMax);
			operandB = MathUtils.random(0, multiplicationMax);
			result = operandA + " \u00D7 " + operandB;
		}

		else {

			operandA = MathUtils.random(0, additionMax);
			operandB = MathUtils.random(0, additionMax);
			result = operandA + " + " + operandB;
		}

		return result;
	}

	public String answerGenerator() {

		String result;

		if (sm.getOperation() == 0) {

			// Wrong products are drawn from 0 to max squared, the largest product; a draw equal to
			// the correct one is bumped by one, e.g. 3 × 4 and a draw of 12 gives 13, so it never
			// matches, though two wrong answers may.
			int candidate = MathUtils.random(0, multiplicationMax * multiplicationMax);

			if (candidate == operandA * operandB)
				result = "" + (candidate + 1);
			else
				result = "" + candidate;
		}

		else {

			// Sums use 0 to twice the maximum, the largest sum, with the same bump.
			int candidate = MathUtils.random(0, additionMax + additionMax);

			if (candidate == operandA + operandB)
				result = "" + (candidate + 1);
			else
				result = "" + candidate;
		}

		return result;
	}

}
