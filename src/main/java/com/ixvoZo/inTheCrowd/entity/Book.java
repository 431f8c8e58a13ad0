/*
 * A book item placed on a grid cell and board index, drawn with the "book" atlas sprite.
 */
package com.ixvoZo.inTheCrowd.entity;

import com.ixvoZo.inTheCrowd.Coordinate;
import com.ixvoZo.inTheCrowd.MainGame;

public final class Book extends Tile {

	public Book(int boardIndex, Coordinate position) {
		super();
		setBoardIndex(boardIndex);
		this.position=position;
		
		setSprite(MainGame.mainAtlas.createSprite("book"));
		// The pixel spot comes from the cell: x = row * 16 - 6, so row 5 gives x = 74.
		sprite.setX(this.position.row * 16 - 6);
		sprite.setY(this.position.column * 24 + 46);
	}

	@Override
	public final int getType() {
		return ObjectType.BOOK;
	}

}
