/*
 * Runs the game shell: it holds the texture atlas and the music and sound maps as statics that
 * other code reaches through the static audio methods, and it owns the camera, sprite batch and
 * fonts. create loads the atlas with nearest filtering, loads the fonts, makes empty audio maps,
 * sets up a camera over a 180x320 world and opens SplashScreen. resize fits that world into the
 * window as a viewport rectangle, and render applies it after the current screen has drawn.
 * dispose releases the audio, atlas, batch and fonts.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.ixvoZo.inTheCrowd.util.Messages;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class MainGame extends com.badlogic.gdx.Game {

	public static volatile com.badlogic.gdx.graphics.g2d.TextureAtlas mainAtlas = null;
	/**
	 * Null until create runs, so playMusic, pauseAllMusic, playSound and stopSound must not be
	 * called before then.
	 */
	public static volatile ConcurrentHashMap<String, Music> assets = null;
	public static volatile ConcurrentHashMap<String, Sound> sounds = null;
	com.badlogic.gdx.graphics.OrthographicCamera camera;
	com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
	BitmapFont fontWhite,
	        fontNum,
	        fontNumAlt;

	com.badlogic.gdx.math.Rectangle viewport;

	float aspectRatio = 1.0f;

	/**
	 * The platform must be stored before create, because reloadFonts calls Messages, whose static
	 * setup reads the platform language.
	 */
	public MainGame (GameCallbacks command)
	{
		GameState.getInstance().platform = command;
	}

	/**
	 * Attempt to play a sound
	 */
	public static void playSound (final String name)
	{
		if ((GameState.getInstance().soundEnabled) && (sounds.get(name) != null))
		{
			sounds.get(name).play();
		}
	}

	public static void stopSound (final String name)
	{
		if ((GameState.getInstance().soundEnabled) && (sounds.get(name) != null))
		{
			sounds.get(name).stop();
		}
	}

	/**
	 * Every playing track is paused first, so only the named track is left playing; play resumes a
	 * paused track from where it stopped. With sound disabled, nothing is paused or started.
	 */
	public static void playMusic (final String name)
	{
		pauseAllMusic();

		if ((GameState.getInstance().soundEnabled) && (assets.get(name) != null))
		{
			if (!assets.get(name).isPlaying())
			{
				assets.get(name).play();
			}
		}
	}

	public static void pauseAllMusic ()
	{
		if (GameState.getInstance().soundEnabled)
		{
			for (final Music music : assets.values())
			{
				if (music != null)
				{
					if (music.isPlaying())
					{
						music.pause();
					}
				}
			}
		}
	}

	@Override
	public final void create ()
	{
		// This is 180/320, the world's width-to-height ratio that resize compares the window ratio
		// against.
		aspectRatio = 0.5625f;
		mainAtlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas("images/main_screen.txt");
		final Iterator textures = mainAtlas.getTextures().iterator();
		while (textures.hasNext())
		{
			((com.badlogic.gdx.graphics.Texture)textures.next()).setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Nearest, com.badlogic.gdx.graphics.Texture.TextureFilter.Nearest);
		}

		batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
		reloadFonts();

		assets = new ConcurrentHashMap<String, Music>();
		sounds = new ConcurrentHashMap<String, Sound>();
		camera = new com.badlogic.gdx.graphics.OrthographicCamera();
		// orthographic camera over the 180x320 world
		camera.up.set(0.0f, 1.0f, 0.0f);
		camera.direction.set(0.0f, 0.0f, -1.0f);
		// Centres the camera on the 180x320 world, scaled by camera.zoom.
		camera.position.set(camera.zoom * 180.0f / 2.0f, camera.zoom * 320.0f / 2.0f, 0.0f);
		camera.viewportWidth = 180.0f;
		camera.viewportHeight = 320.0f;
		camera.update();

		setScreen(new SplashScreen(this));
	}

	@Override
	public final void resize (final int width, final int height)
	{
		if (!GameState.getInstance().platform.getPlatformCode().equalsIgnoreCase("d"))
		{
			// Example: 1920x1080 is wider than 0.5625, so scale 3.375 and x offset
			// (1920-607.5)/2=656.25. 720x1600 is narrower, so scale 4, height 1280 and y offset
			// 320. With the bottom-left GL origin, the empty band is only below the view.
			final float windowRatio = (float) width / height;

			final com.badlogic.gdx.math.Vector2 offset = new com.badlogic.gdx.math.Vector2(0, 0);
			float scale = 1;

			if (windowRatio > aspectRatio)
			{
				scale = (height / 320.0f);
				offset.x = (width - (180.0f * scale)) / 2f;

			}
			else if (windowRatio < aspectRatio)
			{
				scale = (width / 180.0f);
				offset.y = height - (320.0f * scale);
			}
			else
			{
				scale = (width / 180.0f);
			}

			final float vWidth = 180.0f * scale;
			final float vHeight = 320.0f * scale;

			// viewport here
			viewport = new com.badlogic.gdx.math.Rectangle(offset.x, offset.y, vWidth, vHeight);
		}
		else
		{
			final float windowRatio = (float) width / height;

			final com.badlogic.gdx.math.Vector2 offset = new com.badlogic.gdx.math.Vector2(0, 0);
			float scale = 1;

			// This branch rounds scale down to a whole number. Example: 1000x1000 gives scale 3, a
			// 540x960 view and offsets 230 and 40. A height under 320 makes scale 0 and the view
			// empty.
			if (windowRatio > aspectRatio)
			{
				scale = (int)(height / 320.0f);
				offset.x = (width - (180.0f * scale)) / 2f;
				offset.y = height - (320.0f * scale);
			}
			else if (windowRatio < aspectRatio)
			{
				scale = (int)(width / 180.0f);
				offset.x = (width - (180.0f * scale)) / 2f;
				offset.y = height - (320.0f * scale);
			}
			else
			{
				scale = (int)(width / 180.0f);
			}

			final float vWidth = 180.0f * scale;
			final float vHeight = 320.0f * scale;

			// viewport here
			viewport = new com.badlogic.gdx.math.Rectangle(offset.x, offset.y, vWidth, vHeight);
		}
	}

	@Override
	public final void render ()
	{
		// glViewport runs after the screen draws, so it only changes GL state for later drawing.
		// viewport stays null until resize has run.
		super.render();
		camera.update();
		Gdx.gl.glViewport((int)viewport.x, (int)viewport.y, (int)viewport.width, (int)viewport.height);
	}

	@Override
	public final void dispose ()
	{
		for (final Music asset : assets.values())
		{
			if (asset != null)
			{
				if (asset.isPlaying())
				{
					asset.pause();
				}
				asset.dispose();
			}
		}

		for (final Sound asset : sounds.values())
		{
			if (asset != null)
			{
				asset.dispose();
			}
		}

		mainAtlas.dispose();
		batch.dispose();
		fontWhite.dispose();
		fontNum.dispose();
		fontNumAlt.dispose();
	}

	/**
	 * Each font that already exists gets dispose() before it is replaced. The null checks cover the
	 * first call during setup.
	 */
	public final void reloadFonts ()
	{
		if (fontWhite != null)
		{
			fontWhite.dispose();
		}

		if (fontNum != null)
		{
			fontNum.dispose();
		}

		if (fontNumAlt != null)
		{
			fontNumAlt.dispose();
		}

		fontWhite = new BitmapFont(Gdx.files.internal(Messages.format("fontWhitePath")));

		// fontNum and fontNumAlt are two separate objects loaded from the same file, so a change
		// to one does not touch the other.
		fontNum = new BitmapFont(Gdx.files.internal("data/num.fnt"));

		fontNumAlt = new BitmapFont(Gdx.files.internal("data/num.fnt"));
	}
}
