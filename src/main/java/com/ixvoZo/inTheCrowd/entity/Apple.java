/*
 * An apple item at a board index and grid cell, drawn with the "apple" atlas sprite.
 */
package com.ixvoZo.inTheCrowd.entity;

import com.ixvoZo.inTheCrowd.Coordinate;
import com.ixvoZo.inTheCrowd.MainGame;

public final class Apple extends Tile {

	public Apple(int boardIndex, Coordinate position) {
		super();
		setBoardIndex(boardIndex);
		this.position=position;
		
		setSprite(MainGame.mainAtlas.createSprite("apple"));
		// Cell to pixels: row 2, column 3 gives x = 26, y = 118.
		sprite.setX(this.position.row * 16 - 6);
		sprite.setY(this.position.column * 24 + 46);
	}

	@Override
	public final int getType() {
		return ObjectType.APPLE;
	}

}
