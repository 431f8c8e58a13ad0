/*
 * Sets up level 1 on a single board with index 0. The board gets six walls, a path door at (7, 1),
 * a ring of doors on every edge cell from 0 to 11, and ten spawned pieces. The third spawn
 * argument depends on the current score. The remaining overrides return fixed values for this
 * level, except getGeneratedItem, which always returns false.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.Screen;
import com.ixvoZo.inTheCrowd.entity.Door;
import com.ixvoZo.inTheCrowd.entity.Wall;

public class Level1Screen extends GameplayScreen implements Screen {

	public Level1Screen (MainGame mainGame) {super (mainGame);	}

	@Override
	public void initBoards() {
		// Level 1 uses only board 0, matching getMaxBoardIndex returning 0.
		GameBoard mainBoard = new GameBoard(0);

		generateWallAndGate(mainBoard);

		// Score 9 spawns ten pieces with argument 1. Score 10 or more uses argument 2.
		if (GameState.getInstance().score < 10) {
			PieceSpawner.getInstance().spawnPieces (mainBoard, 10, 1);
		}
		else {
			PieceSpawner.getInstance().spawnPieces(mainBoard, 10, 2);
		}

		//register the board with the game state
		GameState.getInstance().boards.add (mainBoard);
	}
	
	/**
	 * The walls and the path door use the same cells as levels 2 and 3.
	 */
	private void generateWallAndGate(GameBoard gameBoard) {
		//add walls
		gameBoard.place(new Wall(0, new Coordinate(7, 0), true, true), false);
		gameBoard.place(new Wall(1, new Coordinate(11, 8), false, false), false);
		gameBoard.place(new Wall(1, new Coordinate(11, 7), false, false), false);
		gameBoard.place(new Wall(2, new Coordinate(0, 6), false, false), false);
		gameBoard.place(new Wall(2, new Coordinate(0, 5), false, false), false);
		gameBoard.place(new Wall(3, new Coordinate(9, 11), false, false), false);

		//add path
		boolean isPath = true;
		gameBoard.place (new Door(gameBoard.index, new Coordinate(7, 1), isPath), false);

		//border around the board
		for (int i = 0; i <= 11; i++) {
			// Covers the cells whose first coordinate is 0 or 11, for every second coordinate from
			// 0 to 11, which places 24 doors.
			gameBoard.place(new Door(gameBoard.index, new Coordinate(0, i)), false);
			gameBoard.place(new Door(gameBoard.index, new Coordinate(11, i)), false);
		}
		
		for (int i = 1; i < 11; i++) {
			// Runs only from 1 to 10 so that the four corners already placed above are not placed
			// twice, adding 20 more doors.
			gameBoard.place(new Door(gameBoard.index, new Coordinate(i, 0)), false);
			gameBoard.place(new Door(gameBoard.index, new Coordinate(i, 11)), false);
		}
	}
	
	@Override
	int getMaxBoardIndex()
	{
		return 0;
	}

	@Override
	public float getDurationXValue() {
		// Returns -1 here. Level 3 returns 10 and level 4 returns 12.
		return -1;
	}

	@Override
	boolean getGeneratedItem() {
		return false;
	}

	@Override
	public int getRecoverPoint()
	{
		return 0;
	}

	@Override
	public int getAttackPoint()
	{
		// Fixed at 5, whatever the health. Levels 2 to 4 scale this value with health.
		return 5;
	}

	@Override
	boolean getKeyAttack()
	{
		return false;
	}

	@Override
	boolean getDevilAttack()
	{
		return false;
	}
}
