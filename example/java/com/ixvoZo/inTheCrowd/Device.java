package com.ixvoZo.inTheCrowd;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.ixvoZo.inTheCrowd.entity.Human;
import com.ixvoZo.inTheCrowd.stub.DeviceGL;

import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the device's part for AndroidLauncher under Robolectric: the GL thread (the renderer
 * callbacks of AndroidGraphics on the GL stand-in), the touch screen, the keys and the media
 * decoder. Screen pixels are those of a 720x1280 portrait screen. Frames come 1/60 s apart on the
 * real clock, which the game's time follows, and Android's clock is moved along with it.
 */
public final class Device {
	public static final int WIDTH = 720;
	public static final int HEIGHT = 1280;
	private static final long FRAME_NANOS = 1_000_000_000L / 60;
	/** Length of each track, in ms, as the media decoder reports it. */
	private static final int TRACK_MS = 200;
	private final GL10 gl10 = DeviceGL.gl10();
	private ActivityController<AndroidLauncher> controller;
	public AndroidLauncher activity;
	private final long realStart = System.nanoTime();
	private final long androidStart = SystemClock.uptimeMillis();
	private long lastFrame = realStart;

	public Device() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> track());
		open();
	}

	/**
	 * A track that ends after TRACK_MS, then starts over if looping. The player queues its next
	 * event twice after a loop, so the end first drops what is queued, leaving one loop at a time.
	 */
	private static ShadowMediaPlayer.MediaInfo track() {
		ShadowMediaPlayer.MediaInfo track = new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0);
		track.events.clear();
		track.scheduleEventAtOffset(TRACK_MS, (player, shadow) -> {
			shadow.doStop();
			if (player.isLooping()) {
				shadow.setCurrentPosition(0);
				shadow.doStart();
			} else {
				shadow.invokeCompletionListener();
			}
		});
		return track;
	}

	/** Starts the app: the activity comes up, then the GL surface is created and sized. */
	public void open() {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		activity = controller.get();
		graphics().onSurfaceCreated(gl10, null);
		graphics().setGL20(DeviceGL.gl20());
		graphics().onSurfaceChanged(gl10, WIDTH, HEIGHT);
		frame();
	}

	/** Closes the app as the user does, while the GL thread goes on drawing. */
	public void close() {
		activity.finish();
		Thread glThread = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				graphics().onDrawFrame(gl10);
			}
		});
		glThread.start();
		controller.pause().stop().destroy();
		glThread.interrupt();
		try {
			glThread.join();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public AndroidGraphics graphics() {
		return (AndroidGraphics) activity.getGraphics();
	}

	public MainGame game() {
		return (MainGame) activity.getApplicationListener();
	}

	/** One frame, 1/60 s after the last, or at once if the last took longer. */
	public void frame() {
		long wait = lastFrame + FRAME_NANOS - System.nanoTime();
		if (wait > 0) {
			LockSupport.parkNanos(wait);
		}
		lastFrame = System.nanoTime();
		long androidNow = androidStart + (lastFrame - realStart) / 1_000_000;
		if (androidNow > SystemClock.uptimeMillis()) {
			SystemClock.sleep(androidNow - SystemClock.uptimeMillis());
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (!activity.isFinishing()) {
			graphics().onDrawFrame(gl10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	public void seconds(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			frame();
		}
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics().getView().dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void fling(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 3; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void key(int keyCode) {
		View view = graphics().getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
	}

	/** The dialog on screen, or null. */
	public AlertDialog dialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Clicks a button of the dialog on screen: AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
	public void click(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		if (!activity.isFinishing()) {
			frame();
		}
	}

	/** The screen shown and the game's state, in one line. */
	public String state() {
		GameState state = GameState.getInstance();
		if (activity.isFinishing() || activity.isDestroyed()) {
			return "app closed";
		}
		Human player = state.player;
		Human carried = state.carried;
		return String.format("screen=%s level=%d score=%d health=%d phase=%s board=%d cell=%s carries=%s queue=%d%s",
				game().getScreen() == null ? "-" : game().getScreen().getClass().getSimpleName(), state.level,
				state.score, state.health, state.gameMode, state.currentIndex,
				player == null ? "-" : player.position.row + "," + player.position.column,
				carried == null ? "nothing" : carried.profile.genderKey + carried.profile.index, state.queue.size,
				dialog() == null ? "" : " dialog=shown");
	}
}
