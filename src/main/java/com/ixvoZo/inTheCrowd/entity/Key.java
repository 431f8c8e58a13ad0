/*
 * A key item on a grid cell and board index, drawn with the "key" atlas sprite.
 */
package com.ixvoZo.inTheCrowd.entity;

import com.ixvoZo.inTheCrowd.Coordinate;
import com.ixvoZo.inTheCrowd.MainGame;

public final class Key extends Tile {

	public Key(int boardIndex, Coordinate position) {
		super();
		setBoardIndex(boardIndex);
		this.position=position;
		
		setSprite(MainGame.mainAtlas.createSprite("key"));
		// Row 1, column 1 draws at (10, 70).
		sprite.setX(this.position.row * 16 - 6);
		sprite.setY(this.position.column * 24 + 46);
	}

	@Override
	public final int getType() {
		return ObjectType.KEY;
	}

}
