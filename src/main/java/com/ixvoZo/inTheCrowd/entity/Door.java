/*
 * A door tile with no sprite, whose open flag decides whether Human.move lets a user step onto its
 * cell.
 */
package com.ixvoZo.inTheCrowd.entity;

import com.ixvoZo.inTheCrowd.Coordinate;

public final class Door extends Tile {
	boolean open;
	public Door(int boardIndex, Coordinate position) {
		// Without the flag, a door starts closed.
		this(boardIndex,position,false);
	}
	/**
	 * No sprite is assigned, so getSprite returns null.
	 */
	public Door(int boardIndex, Coordinate position,boolean open) {
		super();
		this.open=false;
		setBoardIndex(boardIndex);
		this.position=position;
		this.open=open;
	}
	@Override
	public final int getType() {
		return ObjectType.DOOR;
	}
	
}
