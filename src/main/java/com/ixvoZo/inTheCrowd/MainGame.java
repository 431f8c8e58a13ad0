package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.b.a;
import com.badlogic.gdx.graphics.g2d.b;
import com.ixvoZo.inTheCrowd.util.Messages;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class MainGame extends com.badlogic.gdx.h {

	public static volatile com.badlogic.gdx.graphics.g2d.j mainAtlas = null;
	/**
	 * This stays null until setup runs, so playSound, stopSound and playMusic must not be called
	 * before then.
	 */
	public static volatile ConcurrentHashMap assets = null;
	public static volatile ConcurrentHashMap sounds = null;
	com.badlogic.gdx.graphics.m cam;
	com.badlogic.gdx.graphics.g2d.i batch;
	b fontWhite,
	        fontNum,
	        fontNumAlt;

	com.badlogic.gdx.math.g viewport;

	float aspectRatio = 1.0f;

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
			((com.badlogic.gdx.b.c)sounds.get(name)).a();
		}
	}

	public static void stopSound (final String name)
	{
		if ((GameState.getInstance().soundEnabled) && (sounds.get(name) != null))
		{
			((com.badlogic.gdx.b.c)sounds.get(name)).c();
		}
	}

	public static void playMusic (final String name)
	{
		// Every entry is paused first, so the named track never plays alongside another.
		pauseAllMusic();

		if ((GameState.getInstance().soundEnabled) && (assets.get(name) != null))
		{
			if (!((a)assets.get(name)).d())
			{
				((a)assets.get(name)).a();
			}
		}
	}

	public static void pauseAllMusic ()
	{
		if (GameState.getInstance().soundEnabled)
		{
			for (final Object obj : assets.values())
			{
				final a music = (a)obj;
				if (music != null)
				{
					if (music.d())
					{
						music.c();
					}
				}
			}
		}
	}

	@Override
	public final void a ()
	{
		// 0.5625 is 180/320, the world's width over height; the window ratio is compared against
		// it to pick which side fills.
		aspectRatio = 0.5625f;
		mainAtlas = new com.badlogic.gdx.graphics.g2d.j("images/main_screen.txt");
		final Iterator textures = mainAtlas.b.b();
		while (textures.hasNext())
		{
			((com.badlogic.gdx.graphics.s)textures.next()).b(com.badlogic.gdx.graphics.u.Nearest, com.badlogic.gdx.graphics.u.Nearest);
		}

		batch = new com.badlogic.gdx.graphics.g2d.i();
		reloadFonts();

		assets = new ConcurrentHashMap();
		sounds = new ConcurrentHashMap();
		cam = new com.badlogic.gdx.graphics.m();
		// orthographic camera over the 180x320 world
		cam.c.a(0.0f, 1.0f, 0.0f);
		cam.b.a(0.0f, 0.0f, -1.0f);
		// Centres the camera on the 180x320 world, scaled by cam.m.
		cam.a.a(cam.m * 180.0f / 2.0f, cam.m * 320.0f / 2.0f, 0.0f);
		cam.j = 180.0f;
		cam.k = 320.0f;
		cam.a();

		a(new SplashScreen(this));
	}

	@Override
	public final void a (final int width, final int height)
	{
		// This branch uses a fractional scale. The other branch truncates the scale to a whole
		// number, so the world is drawn at an exact integer multiple.
		if (!GameState.getInstance().platform.getSubtitle().equalsIgnoreCase("d"))
		{
			final float overall = (float) width / height;

			final com.badlogic.gdx.math.h vTouch = new com.badlogic.gdx.math.h(0, 0);
			float scale = 1;

			// The window is wider than 9:16, so the height fills and the side bars are split
			// evenly. For 1200x1600 the scale is 5, the world is 900 wide and the offset is 150.
			if (overall > aspectRatio)
			{
				scale = (height / 320.0f);
				vTouch.d = (width - (180.0f * scale)) / 2f;

			}
			else if (overall < aspectRatio)
			{
				scale = (width / 180.0f);
				vTouch.e = height - (320.0f * scale);
			}
			else
			{
				scale = (width / 180.0f);
			}

			final float vWidth = 180.0f * scale;
			final float vHeight = 320.0f * scale;

			// viewport here
			viewport = new com.badlogic.gdx.math.g(vTouch.d, vTouch.e, vWidth, vHeight);
		}
		else
		{
			final float overall = (float) width / height;

			final com.badlogic.gdx.math.h vTouch = new com.badlogic.gdx.math.h(0, 0);
			float scale = 1;

			if (overall > aspectRatio)
			{
				// The scale is truncated. A window under 320 high gives scale 0 and an empty
				// viewport.
				scale = (int)(height / 320.0f);
				vTouch.d = (width - (180.0f * scale)) / 2f;
				vTouch.e = height - (320.0f * scale);
			}
			else if (overall < aspectRatio)
			{
				// For 1000x1920 the scale is int(5.55) = 5, giving 900x1600 with offsets 50 and
				// 320.
				scale = (int)(width / 180.0f);
				vTouch.d = (width - (180.0f * scale)) / 2f;
				vTouch.e = height - (320.0f * scale);
			}
			else
			{
				scale = (int)(width / 180.0f);
			}

			final float vWidth = 180.0f * scale;
			final float vHeight = 320.0f * scale;

			// viewport here
			viewport = new com.badlogic.gdx.math.g(vTouch.d, vTouch.e, vWidth, vHeight);
		}
	}

	@Override
	public final void b ()
	{
		super.b();
		cam.a();
		// The viewport stays null until the sizing method above has run at least once.
		com.badlogic.gdx.i.g.glViewport((int)viewport.c, (int)viewport.d, (int)viewport.e, (int)viewport.f);
	}

	@Override
	public final void e ()
	{
		for (final Object obj : assets.values())
		{
			final a asset = (a)obj;
			if (asset != null)
			{
				if (asset.d())
				{
					asset.c();
					asset.b();
				}
			}
		}

		for (final Object obj : sounds.values())
		{
			final com.badlogic.gdx.b.c asset = (com.badlogic.gdx.b.c)obj;
			if (asset != null)
			{
				asset.b();
			}
		}

		mainAtlas.b();
		batch.b();
		fontWhite.b();
		fontNum.b();
		fontNumAlt.b();
	}

	/**
	 * Each font that already exists gets b() before it is replaced. The null checks cover the
	 * first call during setup.
	 */
	public final void reloadFonts ()
	{
		if (fontWhite != null)
		{
			fontWhite.b();
		}

		if (fontNum != null)
		{
			fontNum.b();
		}

		if (fontNumAlt != null)
		{
			fontNumAlt.b();
		}

		// This reaches Messages, whose static setup reads the platform. The constructor must have
		// set the platform first.
		fontWhite = new b(com.badlogic.gdx.i.e.b(Messages.format("fontWhitePath")));

		fontNum = new b(com.badlogic.gdx.i.e.b("data/num.fnt"));

		// This is a separate object even though it loads the same file as fontNum.
		fontNumAlt = new b(com.badlogic.gdx.i.e.b("data/num.fnt"));
	}
}
