/*
 * A sword item on a grid cell and board index, drawn with the "sword" atlas sprite.
 */
package com.ixvoZo.inTheCrowd.entity;

import com.ixvoZo.inTheCrowd.Coordinate;
import com.ixvoZo.inTheCrowd.MainGame;

public final class Sword extends Tile {

	public Sword(int boardIndex, Coordinate position) {
		super();
		setBoardIndex(boardIndex);
		this.position=position;
		
		setSprite(MainGame.mainAtlas.createSprite("sword"));
		// x = row * 16 - 6, so row 10 gives x = 154.
		sprite.setX(this.position.row * 16 - 6);
		sprite.setY(this.position.column * 24 + 46);
	}

	@Override
	public final int getType() {
		return ObjectType.SWORD;
	}

}
