/*
 * Holds one process-wide object for the play session. getInstance creates it lazily with
 * double-checked locking, so every caller shares the same boards, queue, player and scores. The
 * static reset clears only the per-round parts and leaves level, score, health and platform alone.
 * saveState writes level and score to the preferences through GameProgress.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.utils.Array;
import com.ixvoZo.inTheCrowd.entity.Human;
import com.ixvoZo.inTheCrowd.entity.Tile;
import com.ixvoZo.inTheCrowd.entity.Wall;
import com.ixvoZo.inTheCrowd.util.GameProgress;
import com.ixvoZo.inTheCrowd.util.ScreenPhase;

/**
 * The state shared by the screens: the level's boards, the queue at the exit, the player, the human
 * it carries and the progress.
 */
public final class GameState {
	/**
	 * volatile makes the fully built object visible to other threads after the unlocked first
	 * check in getInstance.
	 */
	private static volatile GameState instance = null;

	public GameCallbacks platform;
	public boolean soundEnabled = true;
	public Array<Human> queue = new Array<Human>();
	public Array<GameBoard> boards = new Array<GameBoard>();
	public int currentIndex = 0;
	public Human player;
	public Human carried;
	public Wall exitWall;
	public Tile activeKey;
	public Tile activeItem;
	public boolean swordActive = false;
	public ScreenPhase gameMode = ScreenPhase.START;
	public int roundEndTaps = 0;
	public int level = 1;
	public int score = 0;
	public int health = 100;

	public static GameState getInstance() {
		if (instance == null) {
			synchronized (GameState.class) {
				if (instance == null) {
					instance = new GameState();
				}
			}
		}
		return instance;
	}

	public static void reset() {
		GameState state = getInstance();
		state.queue.clear();
		state.boards.clear();
		state.currentIndex = 0;
		state.swordActive = false;
		clearPlayerAndCarried();
	}

	public static void resetHealth() {
		getInstance().health = 100;
	}

	public static void incrementScore() {
		getInstance().score++;
	}

	public static void clearPlayerAndCarried() {
		getInstance().player = null;
		getInstance().carried = null;
	}

	public GameBoard getCurrentBoard() {
		// Array.get throws when currentIndex is not below boards.size, as happens right after
		// reset clears the boards.
		return boards.get(currentIndex);
	}

	public void advanceLevel() {
		level++;
		resetHealth();
	}

	public void saveState() {
		GameProgress.writeIntPref("level", level);
		GameProgress.writeIntPref("score", score);
	}
}
