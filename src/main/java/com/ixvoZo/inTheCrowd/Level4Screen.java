/*
 * Sets up level 4 on two boards, main with index 0 and side with index 1. Both get walls, path
 * doors and a full edge ring, and the side board also gets four inner doors. Fifteen single-piece
 * spawns are split 8 to 7 between the boards in a shuffled order. Each board then gets extra
 * scattered pieces before it is registered with GameState. The overrides report two boards, a
 * generated item that is always on, and an attack point tied to health.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.Screen;
import com.ixvoZo.inTheCrowd.entity.Door;
import com.ixvoZo.inTheCrowd.entity.Wall;

public class Level4Screen extends GameplayScreen implements Screen {
	public Level4Screen (MainGame mainGame) {super (mainGame);	}

	@Override
	public void initBoards() {
		GameBoard mainBoard = new GameBoard(0);
		// The second board has index 1, so getMaxBoardIndex returns 1 to cover both.
		GameBoard sideBoard = new GameBoard(1);

		//generate the wall on the current stage
		generateWallAndGate(mainBoard, sideBoard);

		// One slot per piece. Each slot holds the index of the board that piece goes to.
		int[] boardIndices = new int[15];

		//alternate the 15 pieces between the two boards
		for (int i = 0; i < 15; i += 2) {
			// Even slots get 0 and odd slots get 1. The i + 1 < 15 guard skips slot 15 when i is
			// 14, so the array ends with eight 0s and seven 1s.
			boardIndices[i] = 0;
			if (i+1 < 15) {
				boardIndices[i+1] = 1;
			}
		}

		//shuffle the board assignment
		for (int i = 0; i < boardIndices.length; i++) {
			// MathUtils.random with two ints includes both ends, so the partner is 1 to 14. Slot 0
			// is only moved on the first pass, and swapping never changes the 8 to 7 count.
			int random = MathUtils.random (1, boardIndices.length-1);
			if (random != i) {
				int temp = boardIndices[i];
				boardIndices[i]          = boardIndices[random];
				boardIndices[random] = temp;
			}
		}

		for (int i = 0; i < boardIndices.length; i++) {
			if (boardIndices[i] == 0) {
				// One piece per call with argument 3, so main ends with 8 pieces and side with 7
				// before scattering.
				PieceSpawner.getInstance().spawnPieces (mainBoard, 1, 3);
			}
			else {
				PieceSpawner.getInstance().spawnPieces (sideBoard, 1, 3);
			}
		}

		// Each board gets its scatter before it is registered: 5 on main, then 6 on side. Main is
		// added to boards first.
		PieceSpawner.getInstance().scatterPieces (mainBoard, 5);
		GameState.getInstance().boards.add (mainBoard);
		PieceSpawner.getInstance().scatterPieces (sideBoard, 6);
		GameState.getInstance().boards.add (sideBoard);

	}

	private void generateWallAndGate(GameBoard mainBoard, GameBoard sideBoard) {
		//add walls
		mainBoard.place(new Wall(0, new Coordinate(7, 0), true, true), false);
		// Unlike the other levels, these two main-board walls pass true as their first flag.
		mainBoard.place(new Wall(1, new Coordinate(11, 8), true, false), false);
		mainBoard.place(new Wall(1, new Coordinate(11, 7), true, false), false);
		mainBoard.place(new Wall(2, new Coordinate(0, 6), false, false), false);
		mainBoard.place(new Wall(2, new Coordinate(0, 5), false, false), false);
		mainBoard.place(new Wall(3, new Coordinate(9, 11), false, false), false);

		//add walls on the side board
		sideBoard.place(new Wall(0, new Coordinate(0, 8), true, false), false);
		sideBoard.place(new Wall(0, new Coordinate(0, 7), true, false), false);

		//add path
		boolean isPath = true;
		mainBoard.place (new Door(mainBoard.index, new Coordinate(7, 1), isPath), false);
		mainBoard.place (new Door(mainBoard.index, new Coordinate(10, 8), isPath), false);
		mainBoard.place (new Door(mainBoard.index, new Coordinate(10, 7), isPath), false);

		sideBoard.place (new Door(sideBoard.index, new Coordinate(1, 8), isPath), false);
		sideBoard.place (new Door(sideBoard.index, new Coordinate(1, 7), isPath), false);

		//border around both boards
		for (int i = 0; i <= 11; i++) {
			// Both boards get the same 24 column doors, with each door carrying the index of its
			// own board.
			mainBoard.place (new Door(mainBoard.index, new Coordinate(0, i)), false);
			mainBoard.place (new Door(mainBoard.index, new Coordinate(11, i)), false);
			sideBoard.place (new Door(sideBoard.index, new Coordinate(0, i)), false);
			sideBoard.place (new Door(sideBoard.index, new Coordinate(11, i)), false);
		}

		for (int i = 1; i < 11; i++) {
			// The row doors for both boards skip the corners, 20 per board.
			mainBoard.place (new Door(mainBoard.index, new Coordinate(i, 0)), false);
			mainBoard.place (new Door(mainBoard.index, new Coordinate(i, 11)), false);
			sideBoard.place (new Door(sideBoard.index, new Coordinate(i, 0)), false);
			sideBoard.place (new Door(sideBoard.index, new Coordinate(i, 11)), false);
		}

		// Four inner doors on the side board along second coordinate 6, first coordinates 4 to 7.
		sideBoard.place (new Door(sideBoard.index, new Coordinate(4, 6)), false);
		sideBoard.place (new Door(sideBoard.index, new Coordinate(5, 6)), false);
		sideBoard.place (new Door(sideBoard.index, new Coordinate(6, 6)), false);
		sideBoard.place (new Door(sideBoard.index, new Coordinate(7, 6)), false);
	}

	@Override
	int getMaxBoardIndex()
	{
		return 1;
	}

	@Override
	public float getDurationXValue() {
		// 12 here, the largest of the four levels.
		return 12;
	}

	@Override
	boolean getGeneratedItem() {
		// Always true, unlike level 3, which depends on health at setup.
		return true;
	}

	@Override
	public int getRecoverPoint()
	{
		return 1;
	}

	@Override
	public int getAttackPoint()
	{
		// Health 75 or more gives 5, 50 to 74 gives 4, and lower gives 3.
		return GameState.getInstance().health>= 75?5:GameState.getInstance().health>= 50?4:3;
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
