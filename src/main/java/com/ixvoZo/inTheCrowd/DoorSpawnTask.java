package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.math.MathUtils;
import com.ixvoZo.inTheCrowd.entity.Key;

import java.util.TimerTask;

/**
 * The key attack: the exit closes and its key lies on a free cell of one of the level's boards, as
 * activeKey.
 */
final class DoorSpawnTask extends TimerTask {
	final GameplayScreen screen;

	DoorSpawnTask(GameplayScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		int index = MathUtils.random(0, screen.getMaxBoardIndex());
		GameBoard board = GameState.getInstance().boards.get(index);
		Key key = new Key(index, PieceSpawner.findFreeCell(board));
		GameState.getInstance().exitWall.open = false;
		board.place(key, false);
		GameState.getInstance().activeKey = key;
	}
}
