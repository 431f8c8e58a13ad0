/*
 * A meat item on a grid cell and board index, drawn with the "meat" atlas sprite.
 */
package com.ixvoZo.inTheCrowd.entity;

import com.ixvoZo.inTheCrowd.Coordinate;
import com.ixvoZo.inTheCrowd.MainGame;

public final class Meat extends Tile {

	public Meat(int boardIndex, Coordinate position) {
		super();
		setBoardIndex(boardIndex);
		this.position=position;
		
		setSprite(MainGame.mainAtlas.createSprite("meat"));
		sprite.setX(this.position.row * 16 - 6);
		// y = column * 24 + 46, so column 4 gives y = 142.
		sprite.setY(this.position.column * 24 + 46);
	}

	@Override
	public final int getType() {
		return ObjectType.MEAT;
	}

}
