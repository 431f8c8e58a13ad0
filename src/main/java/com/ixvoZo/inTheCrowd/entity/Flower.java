/*
 * A flower item on a grid cell and board index, drawn with the "flower" atlas sprite.
 */
package com.ixvoZo.inTheCrowd.entity;

import com.ixvoZo.inTheCrowd.Coordinate;
import com.ixvoZo.inTheCrowd.MainGame;

public final class Flower extends Tile {

	public Flower(int boardIndex, Coordinate position) {
		super();
		setBoardIndex(boardIndex);
		this.position=position;
		
		setSprite(MainGame.mainAtlas.createSprite("flower"));
		// y = column * 24 + 46, so column 0 sits at y = 46 and each column is 24 pixels higher.
		sprite.setX(this.position.row * 16 - 6);
		sprite.setY(this.position.column * 24 + 46);
	}

	@Override
	public final int getType() {
		return ObjectType.FLOWER;
	}

}
