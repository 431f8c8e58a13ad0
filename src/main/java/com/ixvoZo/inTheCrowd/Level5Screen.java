/*
 * Builds a level of three boards whose edges, coordinates 0 and 11, are lined with doors, then
 * spawns pieces on them in a shuffled order and registers them with the shared GameState.
 * initBoards lays walls and doors through generateWallAndGate first. It then makes fifteen
 * spawnPieces calls split evenly across the boards, scatters each board and appends it to
 * GameState boards. The remaining overrides fix this level's settings, and the attack point steps
 * down as GameState health falls.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.Screen;
import com.ixvoZo.inTheCrowd.entity.Door;
import com.ixvoZo.inTheCrowd.entity.Wall;

public class Level5Screen extends GameplayScreen implements Screen
{
	public Level5Screen(MainGame g)
	{
		super(g);
	}

	/**
	 * Places all walls first and then the doors flagged with true. Next come unflagged doors
	 * around every edge, and last the interior door runs on b2 and b3.
	 */
	private void generateWallAndGate(GameBoard b1,GameBoard b2,GameBoard b3)
	{
		// Walls on b1 take first arguments 0 to 3, while b2 and b3 each use only 0.
		b1.place(new Wall(0,new Coordinate(7,0),true,true),false);
		b1.place(new Wall(1,new Coordinate(11,8),true,false),false);
		b1.place(new Wall(1,new Coordinate(11,7),true,false),false);
		b1.place(new Wall(2,new Coordinate(0,6),true,false),false);
		b1.place(new Wall(2,new Coordinate(0,5),true,false),false);
		b1.place(new Wall(3,new Coordinate(9,11),false,false),false);
		
		b2.place(new Wall(0,new Coordinate(0,8),true,false),false);
		b2.place(new Wall(0,new Coordinate(0,7),true,false),false);

		b3.place(new Wall(0,new Coordinate(11,6),true,false),false);
		b3.place(new Wall(0,new Coordinate(11,5),true,false),false);
		
		// Each door built with true sits one cell inward of a wall on the same board, for example
		// (7,1) beside the wall at (7,0) and (10,8) beside (11,8).
		b1.place(new Door(b1.index,new Coordinate(7,1),true),false);
		b1.place(new Door(b1.index,new Coordinate(10,8),true),false);
		b1.place(new Door(b1.index,new Coordinate(10,7),true),false);
		b1.place(new Door(b1.index,new Coordinate(1,6),true),false);
		b1.place(new Door(b1.index,new Coordinate(1,5),true),false);

		b2.place(new Door(b2.index,new Coordinate(1,8),true),false);
		b2.place(new Door(b2.index,new Coordinate(1,7),true),false);

		b3.place(new Door(b3.index,new Coordinate(10,6),true),false);
		b3.place(new Door(b3.index,new Coordinate(10,5),true),false);
		
		// left and right border columns
		for(int i=0; i<=11; ++i)
		{
			// Columns 0 and 11 are filled for all twelve rows, so all four corners are placed
			// here.
			b1.place(new Door(b1.index,new Coordinate(0,i)),false);
			b1.place(new Door(b1.index,new Coordinate(11,i)),false);

			b2.place(new Door(b2.index,new Coordinate(0,i)),false);
			b2.place(new Door(b2.index,new Coordinate(11,i)),false);

			b3.place(new Door(b3.index,new Coordinate(0,i)),false);
			b3.place(new Door(b3.index,new Coordinate(11,i)),false);
		}
		
		// top and bottom border rows
		for(int i=1; i<11; ++i)
		{
			// Running x from 1 to 10 skips the corners the column loop already placed, so no
			// corner is placed twice.
			b1.place(new Door(b1.index,new Coordinate(i,0)),false);
			b1.place(new Door(b1.index,new Coordinate(i,11)),false);

			b2.place(new Door(b2.index,new Coordinate(i,0)),false);
			b2.place(new Door(b2.index,new Coordinate(i,11)),false);

			b3.place(new Door(b3.index,new Coordinate(i,0)),false);
			b3.place(new Door(b3.index,new Coordinate(i,11)),false);
		}

		// A single interior run at y 6 covering x 4 to 7, on b2 only.
		b2.place(new Door(b2.index,new Coordinate(4,6)),false);
		b2.place(new Door(b2.index,new Coordinate(5,6)),false);
		b2.place(new Door(b2.index,new Coordinate(6,6)),false);
		b2.place(new Door(b2.index,new Coordinate(7,6)),false);

		// The b3 doors are mirror-symmetric about the line between x 5 and 6: pairs at y 2 and y 8
		// near each side, a run at y 5 and two more at y 6.
		b3.place(new Door(b3.index,new Coordinate(2,2)),false);
		b3.place(new Door(b3.index,new Coordinate(3,2)),false);
		b3.place(new Door(b3.index,new Coordinate(8,2)),false);
		b3.place(new Door(b3.index,new Coordinate(9,2)),false);
		b3.place(new Door(b3.index,new Coordinate(4,5)),false);
		b3.place(new Door(b3.index,new Coordinate(5,5)),false);
		b3.place(new Door(b3.index,new Coordinate(6,5)),false);
		b3.place(new Door(b3.index,new Coordinate(7,5)),false);
		b3.place(new Door(b3.index,new Coordinate(5,6)),false);
		b3.place(new Door(b3.index,new Coordinate(6,6)),false);
		b3.place(new Door(b3.index,new Coordinate(2,8)),false);
		b3.place(new Door(b3.index,new Coordinate(3,8)),false);
		b3.place(new Door(b3.index,new Coordinate(8,8)),false);
		b3.place(new Door(b3.index,new Coordinate(9,8)),false);
	}
	
	@Override
	public void initBoards()
	{
		// The indices 0 to 2 given here are the values boardIndices holds and the highest one
		// getMaxBoardIndex returns.
		GameBoard b1=new GameBoard(0);
		GameBoard b2=new GameBoard(1);
		GameBoard b3=new GameBoard(2);
		
		generateWallAndGate(b1,b2,b3);
		
		// The fill loop writes 0, 1, 2 repeatedly across fifteen slots, giving exactly five of
		// each.
		int[] boardIndices=new int[15];
		
		// assign board indices in turn, then shuffle them
		for(int i=0; i<15; i+=3)
		{
			boardIndices[i]=0;
			if(i+1<15) boardIndices[i+1]=1;
			if(i+2<15) boardIndices[i+2]=2;
		}
		
		for(int i=0; i<15; i++)
		{
			// r runs from 1 to 14 inclusive, so slot i swaps with a random slot other than 0; for
			// example i=0, r=4 exchanges slots 0 and 4. Swaps only move values, so the
			// five-per-board counts survive.
			int r=MathUtils.random(1,15-1);
			
			if(r!=i)
			{
				int temp=boardIndices[i];
				boardIndices[i]=boardIndices[r];
				boardIndices[r]=temp;
			}
		}
		
		for(int i=0; i<15; ++i)
		{
			// Each slot makes one spawnPieces(board,1,3) call, so every board gets five calls,
			// interleaved in shuffled order.
			int boardIndex=boardIndices[i];
			
			if(boardIndex==0)
				PieceSpawner.getInstance().spawnPieces(b1,1,3);
			
			else if(boardIndex==1)
				PieceSpawner.getInstance().spawnPieces(b2,1,3);
			
			else
				PieceSpawner.getInstance().spawnPieces(b3,1,3);
		}
		
		// Each board is scattered before it is added to GameState boards, in the order b1, b2,
		// b3.
		PieceSpawner.getInstance().scatterPieces(b1,8);
		GameState.getInstance().boards.add(b1);

		PieceSpawner.getInstance().scatterPieces(b2,8);
		GameState.getInstance().boards.add(b2);

		PieceSpawner.getInstance().scatterPieces(b3,8);
		GameState.getInstance().boards.add(b3);
	}

	@Override
	boolean getGeneratedItem()
	{
		return true;
	}

	@Override
	public float getDurationXValue()
	{
		return 15.0f;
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

	@Override
	int getMaxBoardIndex()
	{
		// Highest board index built in initBoards (0, 1, 2).
		return 2;
	}

	@Override
	public int getRecoverPoint()
	{
		return 1;
	}

	@Override
	public int getAttackPoint()
	{
		// For example, health 80 gives 5, 60 gives 4, and anything below 50 gives 3.
		int health=GameState.getInstance().health;
		
		if(health>=75)
			return 5;
		
		else if(health>=50)
			return 4;
		
		else
			return 3;
	}
}
