/*
 * Keeps a clock for each screen and turns it into per-frame ticks. render adds each frame's delta
 * to totalTime. It sets the 250, 500 and X flags for that frame only, and only when the time
 * crosses a multiple of their period. The Switched methods give an on/off wave from the same time.
 * Subclasses call super.render(delta) first, so the flags and totalTime are current before they
 * draw. A screen whose getDurationXValue returns -1 gets no X ticks. Every input and gesture
 * method here returns false, so a screen overrides only what it handles.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

/**
 * Base of the screens: the game, the time since the screen began and its timers, and empty input
 * and gesture handlers for the screens to override.
 */
public abstract class BaseScreen implements Screen, InputProcessor, GestureDetector.GestureListener {
	protected final MainGame game;
	protected float totalTime = 0;
	private boolean passed250 = false;
	private boolean passed500 = false;
	private boolean passedX = false;

	public BaseScreen(MainGame game) {
		this.game = game;
	}

	/**
	 * Seconds between two isXPassed() ticks; -1 for none.
	 */
	public abstract float getDurationXValue();

	public final boolean is250Passed() {
		return passed250;
	}

	public final boolean is500Passed() {
		return passed500;
	}

	public final boolean isXPassed() {
		return passedX;
	}

	/**
	 * True in the first half of each 0.5 s, false in the second.
	 */
	public final boolean is500Switched() {
		// Example: at totalTime 1.1 the remainder is 0.1, so true; at 1.3 it is 0.3, so false.
		return totalTime % 0.5f < 0.25f;
	}

	public final boolean isXSwitched() {
		float duration = getDurationXValue();
		// The duration > 0 test keeps -1 and 0 out of the modulo. With duration 2 the result is
		// true in 0..1, 2..3 and so on.
		return duration > 0 && totalTime % duration < duration / 2.0f;
	}

	private static boolean crossed(float before, float after, float period) {
		// Compares whole periods elapsed. With period 0.25, before 0.24 and after 0.26 give 0 and
		// 1, so it counts as crossed. A delta longer than several periods still gives a single
		// true.
		return (int) (after / period) != (int) (before / period);
	}

	public final void scale(Sprite sprite, float factor) {
		sprite.setSize(sprite.getWidth() * factor, sprite.getHeight() * factor);
	}

	public final void scale(Sprite sprite, float width, float height) {
		sprite.setSize(width, height);
	}

	@Override
	public void render(float delta) {
		float before = totalTime;
		totalTime += delta;
		passed250 = crossed(before, totalTime, 0.25f);
		passed500 = crossed(before, totalTime, 0.5f);
		float duration = getDurationXValue();
		// Only -1 turns ticks off. Like the other two flags, it is computed anew each frame, so it
		// is true just for the frame that crosses a multiple of the duration.
		passedX = duration != -1 && crossed(before, totalTime, duration);
	}

	@Override
	public void show() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}
}
