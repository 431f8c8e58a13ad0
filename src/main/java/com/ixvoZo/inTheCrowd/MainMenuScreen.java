/*
 * Draws the title picture each frame, with the tap sprite shown in the first half of every half
 * second. On any touch release it plays the tap sound and opens the saved level through
 * GameProgress. The constructor starts the main music and makes this screen the input processor.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ixvoZo.inTheCrowd.util.GameProgress;

/**
 * The main menu: the title picture with its main music; a tap opens the saved level.
 */
public final class MainMenuScreen extends BaseScreen {
	private final Sprite picture;
	private final Sprite tapSprite;

	public MainMenuScreen(MainGame game) {
		super(game);
		picture = MainGame.mainAtlas.createSprite("main");
		tapSprite = MainGame.mainAtlas.createSprite("tap");
		tapSprite.setY(32.0f);
		// Puts the sprite's right edge 8 units left of x = 180, the camera's viewport width.
		tapSprite.setX(180.0f - tapSprite.getWidth() - 8.0f);
		MainGame.playMusic("data/sound/main.mp3");
		Gdx.input.setInputProcessor(this);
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
		if (is500Switched()) {
			tapSprite.draw(game.batch);
		}
		game.batch.end();
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		MainGame.playSound("data/sound/tap.mp3");
		GameProgress.openLevel(game, false);
		return true;
	}
}
