/*
 * Sets up level 3 on one board with index 0, using the same walls, path door and edge ring as
 * levels 1 and 2. Ten pieces are spawned with argument 3. When health is 60 or less at setup,
 * three more are scattered and the book flag is raised, and getGeneratedItem reports that flag.
 * The other overrides return fixed values, apart from the attack point, which steps down with
 * health.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.Screen;
import com.ixvoZo.inTheCrowd.entity.Door;
import com.ixvoZo.inTheCrowd.entity.Wall;

public class Level3Screen extends GameplayScreen implements Screen {
	/**
	 * Set only in initBoards when health is 60 or less. Nothing in this class sets it back to
	 * false.
	 */
	private boolean isGenerateBook = false;
	
	public Level3Screen (MainGame mainGame) {super (mainGame);}
	
	@Override
	public void initBoards() {
		GameBoard mainBoard = new GameBoard(0);
		
		generateWallAndGate(mainBoard);

		PieceSpawner.getInstance().spawnPieces(mainBoard, 10, 3);

		// The test includes 60: health 60 scatters three pieces and sets the flag, while health 61
		// does neither.
		if (GameState.getInstance().health <= 60) {
			//generate book in this game screen
			isGenerateBook = true;
			// Scattering runs after the regular spawn and before the board is registered, so the
			// board is complete when GameState receives it.
			PieceSpawner.getInstance().scatterPieces(mainBoard, 3);
		}

		//register the board with the game state
		GameState.getInstance().boards.add(mainBoard);
	}
	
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
		gameBoard.place (new Door (gameBoard.index, new Coordinate(7, 1), isPath), false);

		//border around the board
		for (int i = 0; i <= 11; i++) {
			// Left and right columns, rows 0 to 11 inclusive.
			gameBoard.place (new Door(gameBoard.index, new Coordinate(0, i)), false);
			gameBoard.place (new Door(gameBoard.index, new Coordinate(11, i)), false);
		}

		for (int i = 1; i < 11; i++) {
			// Top and bottom rows, columns 1 to 10, so corners are not placed twice.
			gameBoard.place (new Door (gameBoard.index, new Coordinate(i, 0)), false);
			gameBoard.place (new Door (gameBoard.index, new Coordinate(i, 11)), false);
		}
	}
	
	@Override
	int getMaxBoardIndex()
	{
		// A single board, index 0.
		return 0;
	}

	@Override
	public float getDurationXValue() {
		// 10 here, against -1 in levels 1 and 2 and 12 in level 4.
		return 10;
	}

	@Override
	boolean getGeneratedItem() {
		// Reflects what the last initBoards call decided, so it depends on health at setup time
		// and not on current health.
		return isGenerateBook;
	}

	@Override
	public int getRecoverPoint()
	{
		// Recovery 1, as in level 4. Levels 1 and 2 use 0.
		return 1;
	}

	@Override
	public int getAttackPoint()
	{
		// Tiers: 75 or more gives 5, 50 to 74 gives 4, below 50 gives 3.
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
