/*
 * Shows the main menu: a header image and three buttons on a stage, where one button toggles
 * between multiplication and addition, one cycles the difficulty and Play Now starts a GameScreen.
 * The toggles write each choice to the ScreenManager at once and keep operationText and
 * difficultyText in step with it; Play Now writes the choices again from those texts before
 * building the game screen, whose constructor reads them.
 */
package com.lorririx.coolmath.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorririx.coolmath.MainGame;

public class MenuScreen extends Screen {

	private Stage stage;
	private Skin btnSkin;
	private TextButton playNowButton, operationsButton, difficultyButton;
	/**
	 * Field initialisers run before the constructor body, so the generator and header texture
	 * already exist there.
	 */
	private FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("melon.ttf"));
	private FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
	private Texture headerTexture = new Texture(Gdx.files.internal("header.png"));
	private TextureAtlas atlas;
	private Sound clickSound;
	private BitmapFont font;
	private String operationText, difficultyText;

	public MenuScreen(final ScreenManager sm) {
		super(sm);
		headerTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		headerTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		cam.setToOrtho(false, MainGame.VIRTUAL_WIDTH, MainGame.VIRTUAL_HEIGHT);
		atlas = new TextureAtlas(Gdx.files.internal("uiskin.atlas"));
		clickSound = Gdx.audio.newSound(Gdx.files.internal("click-sound.mp3"));
		// The stage keeps a 480x800 virtual space, so the size is the same on any screen.
		parameter.size = 18;
		font = generator.generateFont(parameter);

		// Only operation 0 or 1 and difficulty 0 to 2 give a label; any other value leaves the
		// text null.
		if (sm.getOperation() == 0)
			operationText = "Multiplication";
		else if (sm.getOperation() == 1)
			operationText = "Addition";

		switch (sm.getDifficulty()) {
		case 0:
			difficultyText = "beginner";
			break;
		case 1:
			difficultyText = "medium";
			break;
		case 2:
			difficultyText = "advanced";
			break;
		}

		initButtons();
	}

	private void initButtons() {

		// The stage shares cam and stretches the virtual space over the whole window without bars;
		// from here it receives input.
		stage = new Stage(new StretchViewport(MainGame.VIRTUAL_WIDTH, MainGame.VIRTUAL_HEIGHT, cam));
		Gdx.input.setInputProcessor(stage);
		btnSkin = new Skin();
		btnSkin.addRegions(atlas);
		// Registered before load so uiskin.json can refer to default-font; the skin then owns it.
		btnSkin.add("default-font", font);
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		btnSkin.load(Gdx.files.internal("uiskin.json"));

		playNowButton = new TextButton("Play Now", btnSkin, "default");
		operationsButton = new TextButton(operationText, btnSkin, "default");
		difficultyButton = new TextButton(difficultyText, btnSkin, "default");
		playNowButton.setSize(208, 50);
		// Positions are virtual units from the bottom-left: Play Now low, the operation button
		// above the difficulty one.
		playNowButton.setPosition(136, 127);
		operationsButton.setSize(208, 50);
		operationsButton.setPosition(136, 375);
		difficultyButton.setSize(208, 50);
		difficultyButton.setPosition(136, 308);
		playNowButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				clickSound.play(0.5f);

				// The == compares references; it matches because these fields are only set to
				// these same literals, which Java interns to one object each. An unmatched
				// difficulty text leaves the stored difficulty as it was.
				if (operationText == "Multiplication")
					sm.setOperation(0);
				else
					sm.setOperation(1);

				if (difficultyText == "beginner")
					sm.setDifficulty(0);
				else if (difficultyText == "medium")
					sm.setDifficulty(1);
				else if (difficultyText == "advanced")
					sm.setDifficulty(2);

				// The setters above must come first, since the new screen reads operation and
				// difficulty in its constructor.
				sm.setScreen(new GameScreen(sm));
			}
		});

		operationsButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				clickSound.play(0.5f);

				if (sm.getOperation() == 0) {

					sm.setOperation(1);
					operationText = "Addition";

				} else if (sm.getOperation() == 1) {

					sm.setOperation(0);
					operationText = "Multiplication";

				}

				operationsButton.setText(operationText);

			}
		});

		difficultyButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				clickSound.play(0.5f);

				// Cycles 0, 1, 2 and back to 0, with the label following; any other value changes
				// nothing.
				switch (sm.getDifficulty()) {
				case 0: // beginner
					sm.setDifficulty(1);
					difficultyText = "medium";
					break;
				case 1: // medium
					sm.setDifficulty(2);
					difficultyText = "advanced";
					break;
				case 2: // advanced
					sm.setDifficulty(0);
					difficultyText = "beginner";
					break;
				}

				difficultyButton.setText(difficultyText);

			}
		});

		stage.addActor(playNowButton);
		stage.addActor(operationsButton);
		stage.addActor(difficultyButton);
	}

	@Override
	public void update(float dt) {

		stage.act(dt);

	}

	@Override
	public void render(SpriteBatch sb) {

		sb.setProjectionMatrix(cam.combined);
		// The header uses the stage's batch and is drawn before stage.draw, so the buttons appear
		// over it; it sits at y 511 at its pixel size.
		stage.getBatch().begin();
		stage.getBatch().draw(headerTexture, 0, 511, headerTexture.getWidth(), headerTexture.getHeight());
		stage.getBatch().end();

		stage.draw();

	}

	@Override
	public void dispose() {

		stage.dispose();
		// The skin disposes the font. The click sound is kept, as Play Now plays it just before this.
		btnSkin.dispose();
		atlas.dispose();
		headerTexture.dispose();
		generator.dispose();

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

}
