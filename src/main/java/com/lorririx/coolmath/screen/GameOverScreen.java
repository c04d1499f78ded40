/*
 * Shows the results at the end of a round. The constructor picks the difficulty label and the
 * header, records a new high score in the ScreenManager when it is beaten, and lays out six
 * centred text labels. initButtons then builds a scene2d stage whose two buttons either return to
 * the menu or start a new GameScreen. render draws the background and labels with the shared batch
 * before the stage draws the buttons.
 */
package com.lorririx.coolmath.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorririx.coolmath.MainGame;
import com.lorririx.coolmath.text.GameOverScreenText;

public class GameOverScreen extends Screen{
	
	private GameOverScreenText GAME_OVER, SCORE, BEST_SCORE, YOUR_SCORE_LABEL, BEST_SCORE_LABEL, DIFFICULTY;
	private Stage stage;
	private TextButton ReplayButton, toMainMenuButton;
	
	private String headerLabelText, DifficultyLabelText;
	
	// Texture Atlas
	private TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("uiskin.atlas"));
	
	// Skin
	private Skin btnSkin;
	
	private Texture background;
	
	private Sound clickSound;
	
	public GameOverScreen(ScreenManager sm, int score) {
		super(sm);
		// Difficulty 0 and 1 have their own labels; any other value, negatives included, reads
		// ADVANCED.
		if (sm.getDifficulty() == 0) {
			DifficultyLabelText = "BEGINNER";
		} else if (sm.getDifficulty() == 1) {
			DifficultyLabelText = "MEDIUM";
		} else {
			DifficultyLabelText = "ADVANCED";
		}
		
		clickSound = Gdx.audio.newSound(Gdx.files.internal("click-sound.mp3"));
		
		// Only a strictly higher score is recorded; a tie shows YOUR SCORE.
		if (score > sm.getHighScore()) {
			sm.setHighScore(score);
			headerLabelText = "NEW BEST!";
		} else {
			headerLabelText = "YOUR SCORE";
		}
		
		cam.setToOrtho(false, MainGame.VIRTUAL_WIDTH, MainGame.VIRTUAL_HEIGHT);
		
		background = new Texture(Gdx.files.internal("gameover.png"));
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		Color color = new Color();
		// Both sides are the same string literal, which Java interns, so this reference comparison
		// holds exactly when the new-best branch assigned it.
		if (headerLabelText == "NEW BEST!")
			color.set(251/255f,218/255f,4/255f,1);
		else 
			color.set(Color.WHITE);
		
		YOUR_SCORE_LABEL = new GameOverScreenText(20, headerLabelText, color, new Vector2(0, 0));
		// Each label is centred at x = 240 - width/2 and placed at a base y plus half its height,
		// e.g. a label 100 wide lands at x 190.
		YOUR_SCORE_LABEL.setPosition(
				YOUR_SCORE_LABEL.getPosition().set(MainGame.VIRTUAL_WIDTH/2 - YOUR_SCORE_LABEL.getWidth()/2, 652 + YOUR_SCORE_LABEL.getHeight()/2));
		
		SCORE = new GameOverScreenText(20, "" + score, Color.WHITE, new Vector2(0,0));
		SCORE.setPosition(
				SCORE.getPosition().set(MainGame.VIRTUAL_WIDTH/2 - SCORE.getWidth()/2, 582 + SCORE.getHeight()/2));
		
		GAME_OVER = new GameOverScreenText(46, "GAME OVER", new Color(249/255f, 10/255f, 96/255f, 1), new Vector2(0, 0));
		GAME_OVER.setPosition(
				GAME_OVER.getPosition().set(MainGame.VIRTUAL_WIDTH/2 - GAME_OVER.getWidth()/2, 400 + GAME_OVER.getHeight()/2));
		
		DIFFICULTY = new GameOverScreenText(16, DifficultyLabelText, new Color(255/255f, 106/255f, 99/255f, 1), new Vector2(0, 0));
		// This works out to 420 + height/2, and render adds 80, so the difficulty text is drawn at
		// 500 + height/2, above GAME OVER.
		DIFFICULTY.setPosition(
				DIFFICULTY.getPosition().set(MainGame.VIRTUAL_WIDTH/2 - DIFFICULTY.getWidth()/2, (400 + DIFFICULTY.getHeight()/2)+80-60));
		
		BEST_SCORE_LABEL = new GameOverScreenText(20, "BEST SCORE", new Color(84/255f,67/255f,87/255f,1), new Vector2(0, 0));
		BEST_SCORE_LABEL.setPosition(
				BEST_SCORE_LABEL.getPosition().set(MainGame.VIRTUAL_WIDTH/2 - BEST_SCORE_LABEL.getWidth()/2, 326 + BEST_SCORE_LABEL.getHeight()/2));
		
		BEST_SCORE = new GameOverScreenText(25, "" + sm.getHighScore(), new Color(255/255f,106/255f,99/255f,1), new Vector2(0, 0));
		BEST_SCORE.setPosition(
				BEST_SCORE.getPosition().set(MainGame.VIRTUAL_WIDTH/2 - BEST_SCORE.getWidth()/2, 282 + BEST_SCORE.getHeight()/2));
		
		
		initButtons();
		
	}
	
	private void initButtons() {
		stage = new Stage(new StretchViewport(MainGame.VIRTUAL_WIDTH, MainGame.VIRTUAL_HEIGHT, cam));
		// Sending input to the stage is what lets the buttons receive clicks. The stage shares
		// cam, so buttons and labels use the same 480 by 800 space.
		Gdx.input.setInputProcessor(stage);
		
		btnSkin = new Skin();
		btnSkin.addRegions(atlas);
		// The font is registered as default-font before the JSON is loaded, so button styles in
		// uiskin.json that name that font can find it.
		btnSkin.add("default-font", BEST_SCORE.getFont());
		btnSkin.load(Gdx.files.internal("uiskin.json"));
		
		
		toMainMenuButton = new TextButton("",btnSkin,"tomainmenu");
        toMainMenuButton.setSize(41 * 3, 77);
        toMainMenuButton.setPosition(MainGame.VIRTUAL_WIDTH /2 + 20, 132);
        toMainMenuButton.addListener(new ClickListener(){
			     public void clicked(InputEvent event,float x,float y){
			    	 clickSound.play(0.5f);
			    	 // The sound plays at half volume before the manager switches to a fresh
			    	 // screen.
			    	 sm.setScreen(new MenuScreen(sm));
			     }
			});
        ReplayButton = new TextButton("",btnSkin,"replay");
        ReplayButton.setSize(41 * 3, 77);
        // Both buttons are 123 wide. The menu button starts at 260 and replay at 240 - 123 - 20 =
        // 97, leaving a 40-unit gap centred on the screen.
        ReplayButton.setPosition(MainGame.VIRTUAL_WIDTH /2 - toMainMenuButton.getWidth() - 20, 132);
        ReplayButton.addListener(new ClickListener(){
			     public void clicked(InputEvent event,float x,float y){
			    	clickSound.play(0.5f);
			    	sm.setScreen(new GameScreen(sm));
			     }
			});
        stage.addActor(toMainMenuButton);
        stage.addActor(ReplayButton);
	}

	@Override
	public void update(float dt) {
		handleInput();
		stage.act(dt);
	}

	@Override
	public void render(SpriteBatch sb) {
		sb.setProjectionMatrix(cam.combined);
		sb.begin();
		sb.draw(background, 0, 0, background.getWidth(), background.getHeight());
		YOUR_SCORE_LABEL.getFont().draw(sb, YOUR_SCORE_LABEL.getText(), YOUR_SCORE_LABEL.getPosition().x, YOUR_SCORE_LABEL.getPosition().y);
		SCORE.getFont().draw(sb, SCORE.getText(), SCORE.getPosition().x, SCORE.getPosition().y);
		// GAME OVER is drawn 10 units above its stored position.
		GAME_OVER.getFont().draw(sb, GAME_OVER.getText(), GAME_OVER.getPosition().x, GAME_OVER.getPosition().y+10);
		DIFFICULTY.getFont().draw(sb, DIFFICULTY.getText(), DIFFICULTY.getPosition().x, DIFFICULTY.getPosition().y+80);
		BEST_SCORE_LABEL.getFont().draw(sb, BEST_SCORE_LABEL.getText(), BEST_SCORE_LABEL.getPosition().x, BEST_SCORE_LABEL.getPosition().y);
		BEST_SCORE.getFont().draw(sb, BEST_SCORE.getText(), BEST_SCORE.getPosition().x, BEST_SCORE.getPosition().y);
		// The batch is ended before stage.draw because the stage draws with its own batch, and the
		// two must not be open at the same time.
		sb.end();
		
		stage.draw();
		
	}

	@Override
	public void dispose() {
		background.dispose();
		stage.dispose();
		// The skin disposes BEST_SCORE's font. The click sound is kept, as both buttons play it just
		// before this.
		btnSkin.dispose();
		atlas.dispose();
		GAME_OVER.dispose();
		SCORE.dispose();
		YOUR_SCORE_LABEL.dispose();
		BEST_SCORE_LABEL.dispose();
		DIFFICULTY.dispose();
	}

	/**
	 * Left empty, so the stage's viewport is not updated when the window size changes.
	 */
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

}
