/*
 * Runs as a timer task. It picks a board index from 0 to the screen's highest, asks PieceSpawner
 * for a free cell there, builds one of five item kinds and places it. It then records the item as
 * GameState.activeItem, which the screen reads.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.math.MathUtils;
import com.ixvoZo.inTheCrowd.entity.Apple;
import com.ixvoZo.inTheCrowd.entity.Book;
import com.ixvoZo.inTheCrowd.entity.Flower;
import com.ixvoZo.inTheCrowd.entity.Meat;
import com.ixvoZo.inTheCrowd.entity.Sword;
import com.ixvoZo.inTheCrowd.entity.Tile;

import java.util.TimerTask;

/**
 * Puts one random item on a free cell of one of the level's boards, as activeItem.
 */
final class ItemSpawnTask extends TimerTask {
	final GameplayScreen screen;

	ItemSpawnTask(GameplayScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		int index = MathUtils.random(0, screen.getMaxBoardIndex());
		GameBoard board = GameState.getInstance().boards.get(index);
		Coordinate cell = PieceSpawner.findFreeCell(board);
		Tile item;
		// MathUtils.random(0, 4) includes both ends, so each of the five cases, default included,
		// comes up with chance 1/5.
		switch (MathUtils.random(0, 4)) {
		case 0:
			item = new Apple(index, cell);
			break;
		case 1:
			item = new Book(index, cell);
			break;
		case 2:
			item = new Flower(index, cell);
			break;
		case 3:
			item = new Meat(index, cell);
			break;
		default:
			item = new Sword(index, cell);
			break;
		}
		board.place(item, false);
		GameState.getInstance().activeItem = item;
	}
}
