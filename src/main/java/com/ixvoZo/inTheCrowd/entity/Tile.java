/*
 * Base class for board pieces: a grid position, an optional sprite and a board index, with getType
 * returning the subclass's ObjectType code.
 */
package com.ixvoZo.inTheCrowd.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ixvoZo.inTheCrowd.Coordinate;

public abstract class Tile{
	public Coordinate position;
	protected Sprite sprite;
	protected int boardIndex;
	public abstract int getType();
	public Tile(){
		
	}
	public final void setBoardIndex(int boardIndex){
		this.boardIndex=boardIndex;
	}
	public final void setSprite(Sprite s){
		this.sprite=s;
	}
	public final Sprite getSprite(){
		return this.sprite;
	}
	
	/**
	 * Builds "row_column", so row 4, column 7 gives "4_7", the key Human.move uses on
	 * placedPieces.
	 */
	public final String getPosKey(){
		return String.format("%s_%s",this.position.row,this.position.column);
	}
	public final int getBoardIndex(){
		return boardIndex;
	}
	@Override
	public String toString(){
		return position.row+", "+position.column;
	}
	
}
