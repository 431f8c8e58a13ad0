/*
 * Builds a four-board level: three layouts close to Level5Screen's, plus a fourth board b4 with
 * its own walls and interior door runs. initBoards lays these out through generateWallAndGate and
 * makes fifteen spawnPieces calls in shuffled order, giving b4 fewer than the others. It then
 * scatters each board and appends it to GameState boards in order. The other overrides enable item
 * generation and both key and devil attacks, and step the attack point down with health.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.Screen;
import com.ixvoZo.inTheCrowd.entity.Door;
import com.ixvoZo.inTheCrowd.entity.Wall;

public class Level8Screen extends GameplayScreen implements Screen
{
	public Level8Screen(MainGame g)
	{
		super(g);
	}

	/**
	 * Places walls first and then doors flagged with true, each beside a wall. Next come unflagged
	 * edge doors for all four boards, and last the interior runs on b2, b3 and b4.
	 */
	private void generateWallAndGate(GameBoard b1,GameBoard b2,GameBoard b3,GameBoard b4)
	{
		b1.place(new Wall(0,new Coordinate(7,0),true,true),false);
		b1.place(new Wall(1,new Coordinate(11,8),true,false),false);
		b1.place(new Wall(1,new Coordinate(11,7),true,false),false);
		b1.place(new Wall(2,new Coordinate(0,6),true,false),false);
		b1.place(new Wall(2,new Coordinate(0,5),true,false),false);
		// Unlike Level5Screen, the wall with first argument 3 passes true for its third argument
		// here and gets a flagged door at (9,10) just inward of it.
		b1.place(new Wall(3,new Coordinate(9,11),true,false),false);
		
		b2.place(new Wall(0,new Coordinate(0,8),true,false),false);
		b2.place(new Wall(0,new Coordinate(0,7),true,false),false);

		b3.place(new Wall(0,new Coordinate(11,6),true,false),false);
		b3.place(new Wall(0,new Coordinate(11,5),true,false),false);
		
		// On b4, the wall with first argument 0 at (9,0) pairs with the flagged door at (9,1).
		// Walls 4 and 5 sit on the side columns and have no flagged door beside them.
		b4.place(new Wall(0,new Coordinate(9,0),true,false),false);
		b4.place(new Wall(4,new Coordinate(11,2),false,false),false);
		b4.place(new Wall(4,new Coordinate(11,9),false,false),false);
		b4.place(new Wall(5,new Coordinate(0,2),false,false),false);
		
		// Each flagged door sits one cell inward of a wall on the same board, for example (9,10)
		// below the wall at (9,11).
		b1.place(new Door(b1.index,new Coordinate(7,1),true),false);
		b1.place(new Door(b1.index,new Coordinate(10,8),true),false);
		b1.place(new Door(b1.index,new Coordinate(10,7),true),false);
		b1.place(new Door(b1.index,new Coordinate(1,6),true),false);
		b1.place(new Door(b1.index,new Coordinate(1,5),true),false);
		b1.place(new Door(b1.index,new Coordinate(9,10),true),false);

		b2.place(new Door(b2.index,new Coordinate(1,8),true),false);
		b2.place(new Door(b2.index,new Coordinate(1,7),true),false);

		b3.place(new Door(b3.index,new Coordinate(10,6),true),false);
		b3.place(new Door(b3.index,new Coordinate(10,5),true),false);
		
		b4.place(new Door(b4.index,new Coordinate(9,1),true),false);

		// left and right border columns
		for(int i=0; i<=11; ++i)
		{
			// Columns 0 and 11 are filled for rows 0 to 11, corners included.
			b1.place(new Door(b1.index,new Coordinate(0,i)),false);
			b1.place(new Door(b1.index,new Coordinate(11,i)),false);

			b2.place(new Door(b2.index,new Coordinate(0,i)),false);
			b2.place(new Door(b2.index,new Coordinate(11,i)),false);

			b3.place(new Door(b3.index,new Coordinate(0,i)),false);
			b3.place(new Door(b3.index,new Coordinate(11,i)),false);
			
			b4.place(new Door(b4.index,new Coordinate(0,i)),false);
			b4.place(new Door(b4.index,new Coordinate(11,i)),false);
		}
		
		// top and bottom border rows
		for(int i=1; i<11; ++i)
		{
			// x runs from 1 to 10 so the corners placed by the column loop are not placed again.
			b1.place(new Door(b1.index,new Coordinate(i,0)),false);
			b1.place(new Door(b1.index,new Coordinate(i,11)),false);

			b2.place(new Door(b2.index,new Coordinate(i,0)),false);
			b2.place(new Door(b2.index,new Coordinate(i,11)),false);

			b3.place(new Door(b3.index,new Coordinate(i,0)),false);
			b3.place(new Door(b3.index,new Coordinate(i,11)),false);
			
			b4.place(new Door(b4.index,new Coordinate(i,0)),false);
			b4.place(new Door(b4.index,new Coordinate(i,11)),false);
		}
		
		b2.place(new Door(b2.index,new Coordinate(4,6)),false);
		b2.place(new Door(b2.index,new Coordinate(5,6)),false);
		b2.place(new Door(b2.index,new Coordinate(6,6)),false);
		b2.place(new Door(b2.index,new Coordinate(7,6)),false);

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
		
		// Along row 1, b4 gets doors at x 1 to 3 and x 10. Together with the flagged door at
		// (9,1), this leaves x 4 to 8 free in that row.
		b4.place(new Door(b4.index,new Coordinate(1,1)),false);
		b4.place(new Door(b4.index,new Coordinate(2,1)),false);
		b4.place(new Door(b4.index,new Coordinate(3,1)),false);
		b4.place(new Door(b4.index,new Coordinate(10,1)),false);
		
		// Row 3 at x 4 to 7 and row 4 at x 7 to 10 form a stepped run sharing column 7.
		b4.place(new Door(b4.index,new Coordinate(4,3)),false);
		b4.place(new Door(b4.index,new Coordinate(5,3)),false);
		b4.place(new Door(b4.index,new Coordinate(6,3)),false);
		b4.place(new Door(b4.index,new Coordinate(7,3)),false);
		
		b4.place(new Door(b4.index,new Coordinate(7,4)),false);
		b4.place(new Door(b4.index,new Coordinate(8,4)),false);
		b4.place(new Door(b4.index,new Coordinate(9,4)),false);
		b4.place(new Door(b4.index,new Coordinate(10,4)),false);
		
		// A vertical run at x 3 over rows 5 to 7 leads into the row-8 run from x 4 to 10.
		b4.place(new Door(b4.index,new Coordinate(3,5)),false);
		
		b4.place(new Door(b4.index,new Coordinate(3,6)),false);
		
		b4.place(new Door(b4.index,new Coordinate(3,7)),false);
		
		b4.place(new Door(b4.index,new Coordinate(4,8)),false);
		b4.place(new Door(b4.index,new Coordinate(5,8)),false);
		b4.place(new Door(b4.index,new Coordinate(6,8)),false);
		b4.place(new Door(b4.index,new Coordinate(7,8)),false);
		b4.place(new Door(b4.index,new Coordinate(8,8)),false);
		b4.place(new Door(b4.index,new Coordinate(9,8)),false);
		b4.place(new Door(b4.index,new Coordinate(10,8)),false);
	}
	
	@Override
	public void initBoards()
	{
		GameBoard b1=new GameBoard(0);
		GameBoard b2=new GameBoard(1);
		GameBoard b3=new GameBoard(2);
		// The indices 0 to 3 given here are the values boardIndices holds and the highest one
		// getMaxBoardIndex returns.
		GameBoard b4=new GameBoard(3);
		
		generateWallAndGate(b1,b2,b3,b4);
		
		// The fill loop steps by 4 writing 0, 1, 2, 3. At i=12 only slots 12 to 14 exist, so 0, 1
		// and 2 appear four times each and 3 only three times.
		int[] boardIndices=new int[15];
		
		// assign board indices in turn, then shuffle them
		for(int i=0; i<15; i+=4)
		{
			boardIndices[i]=0;
			boardIndices[i+1]=1;
			boardIndices[i+2]=2;
			// The guard matters only at i=12, where i+3 is 15 and lies past the last slot.
			if(i+3<15) boardIndices[i+3]=3;
		}
		
		for(int i=0; i<15; i++)
		{
			// r is drawn from 1 to 14 inclusive; for example i=3, r=10 exchanges slots 3 and 10.
			// Swaps keep the per-board counts unchanged.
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
			// b1 to b3 each receive four spawnPieces(board,1,3) calls and b4 three, interleaved in
			// shuffled order.
			int boardIndex=boardIndices[i];
			
			if(boardIndex==0)
				PieceSpawner.getInstance().spawnPieces(b1,1,3);
			
			else if(boardIndex==1)
				PieceSpawner.getInstance().spawnPieces(b2,1,3);
			
			else if(boardIndex==2)
				PieceSpawner.getInstance().spawnPieces(b3,1,3);

			else
				PieceSpawner.getInstance().spawnPieces(b4,1,3);
		}
		
		// Each board is scattered before it is added to GameState boards, in the order b1 to b4.
		// b4 is passed 8, the others 9.
		PieceSpawner.getInstance().scatterPieces(b1,9);
		GameState.getInstance().boards.add(b1);

		PieceSpawner.getInstance().scatterPieces(b2,9);
		GameState.getInstance().boards.add(b2);

		PieceSpawner.getInstance().scatterPieces(b3,9);
		GameState.getInstance().boards.add(b3);

		PieceSpawner.getInstance().scatterPieces(b4,8);
		GameState.getInstance().boards.add(b4);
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
		return true;
	}

	@Override
	boolean getDevilAttack()
	{
		return true;
	}

	@Override
	int getMaxBoardIndex()
	{
		// Highest board index built in initBoards (0 to 3).
		return 3;
	}

	@Override
	public int getRecoverPoint()
	{
		return 1;
	}

	@Override
	public int getAttackPoint()
	{
		// For example, health 75 gives 5, 74 gives 4, and 49 or less gives 3.
		int health=GameState.getInstance().health;
		
		if(health>=75)
			return 5;
		
		else if(health>=50)
			return 4;
		
		else
			return 3;
	}
}
