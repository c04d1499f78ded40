/*
 * Sets up the libGDX statics for tests: one HeadlessApplication per JVM, with fresh GL, graphics,
 * input and audio mocks on every start call. The GL mock hands out handles and reports shaders
 * compiled and linked, so textures and shaders can be built without a GPU. Input remembers the
 * processor last set, so stage() finds the screen that registered last. Audio gives one Music and
 * one Sound per file name, kept so tests can verify calls. start must run before game, since
 * MainGame's screens read these statics.
 */
package com.lorririx.coolmath;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import org.mockito.stubbing.Answer;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs libGDX headless with a mocked GL20, a 480x800 screen, and mocked input and audio; the tests
 * drive the frames themselves.
 */
public final class Headless {

	public static Music music;
	public static final Map<String, Sound> sounds = new HashMap<String, Sound>();

	public static void start() {
		// The application is created only once; the mocks below are replaced on every call.
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			new HeadlessApplication(new ApplicationAdapter() {}, config);
		}
		GL20 gl = mock(GL20.class);
		// Returns 1 for each new shader, program, texture and buffer, where the mock's default
		// would be 0, a handle libGDX treats as failure.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		when(gl.glGenBuffer()).thenReturn(1);
		// Writes 1 into the status slot only for compile and link status, so ShaderProgram reads
		// both as succeeded; other queries leave the buffer alone.
		Answer<Void> compiled = i -> {
			int name = i.getArgument(1);
			if (name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS)
				((IntBuffer) i.getArgument(2)).put(0, 1);
			return null;
		};
		doAnswer(compiled).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(compiled).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;

		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		// Each frame advances 1/60 s, matching the launcher's 60 frames a second.
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);

		// A one-element array lets the lambdas below store and read the processor.
		final InputProcessor[] processor = new InputProcessor[1];
		Gdx.input = mock(Input.class);
		doAnswer(i -> processor[0] = i.getArgument(0)).when(Gdx.input).setInputProcessor(any());
		when(Gdx.input.getInputProcessor()).thenAnswer(i -> processor[0]);

		Gdx.audio = mock(Audio.class);
		music = mock(Music.class);
		when(Gdx.audio.newMusic(any())).thenReturn(music);
		sounds.clear();
		// computeIfAbsent returns the same mock when a file is loaded again, and the clear above
		// keeps mocks from an earlier test out.
		when(Gdx.audio.newSound(any())).thenAnswer(
				i -> sounds.computeIfAbsent(((FileHandle) i.getArgument(0)).name(), name -> mock(Sound.class)));
	}

	/**
	 * A MainGame started as the launcher starts it, on its menu. Each frame first runs what other
	 * threads posted, as the backends do.
	 */
	public static MainGame game(AdHandler ads) {
		MainGame game = new MainGame(ads) {
			@Override
			public void render() {
				((HeadlessApplication) Gdx.app).executeRunnables();
				super.render();
			}
		};
		game.create();
		return game;
	}

	/** A private field of the owner or of its superclasses. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) {
		// getDeclaredField sees only one class's own fields, so the search walks up the
		// superclasses.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		// Fails with the field name when no class in the chain declares it.
		throw new AssertionError("no field " + name);
	}

	public static Stage stage() {
		return (Stage) Gdx.input.getInputProcessor();
	}

	/** The button with this label on the stage that takes the input. */
	public static TextButton button(String label) {
		for (Actor actor : stage().getActors())
			if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(label))
				return (TextButton) actor;
		throw new AssertionError("no button " + label);
	}

	/** Presses and releases the middle of the actor, in screen pixels, through its stage. */
	public static void click(Actor actor) {
		Stage stage = stage();
		// The actor's centre goes to stage and then to screen coordinates, y downward, which
		// touchDown and touchUp expect.
		Vector2 point = stage.stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
		stage.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
	}
}
