/*
 * Restores level and score from the preferences, with floors of 1 and 0. It loads every short
 * sound into MainGame.sounds and the story and main music into MainGame.assets, each keyed by its
 * file path. It then shows the title until totalTime reaches one second and switches to the main
 * menu.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ixvoZo.inTheCrowd.util.GameProgress;

/**
 * First screen: restores the progress, loads the sounds and the story and main music, shows the
 * title picture for a second and hands on to the main menu.
 */
public final class SplashScreen extends BaseScreen {
	private static final String[] SOUNDS = { "tap", "move", "hit", "recovery", "end_next", "end_continue", "key",
			"book", "meat", "flower", "apple", "sword", "level_up", "kill", "matched", "unmatched" };
	private final Sprite picture;

	public SplashScreen(MainGame game) {
		super(game);
		// A stored level of 0 or less becomes 1, and a negative score becomes 0.
		GameState.getInstance().level = Math.max(1, GameProgress.readIntPref("level"));
		GameState.getInstance().score = Math.max(0, GameProgress.readIntPref("score"));
		for (String name : SOUNDS) {
			String path = String.format("data/sound/%s.mp3", name);
			MainGame.sounds.put(path, Gdx.audio.newSound(Gdx.files.internal(path)));
		}
		for (String name : new String[] { "story", "main" }) {
			String path = String.format("data/sound/%s.mp3", name);
			MainGame.assets.put(path, Gdx.audio.newMusic(Gdx.files.internal(path)));
		}
		picture = MainGame.mainAtlas.createSprite("main");
	}

	@Override
	public float getDurationXValue() {
		return -1;
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		game.batch.setProjectionMatrix(game.camera.combined);
		game.batch.begin();
		picture.draw(game.batch);
		game.batch.end();
		// super.render has already added this frame's delta, so the switch happens on the first
		// frame at or past 1 s. Example: at 60 frames a second, that is about frame 60.
		if (totalTime >= 1.0f) {
			game.setScreen(new MainMenuScreen(game));
		}
	}
}
