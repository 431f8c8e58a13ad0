package com.ixvoZo.inTheCrowd.entity;

import com.ixvoZo.inTheCrowd.Coordinate;

public final class Door extends Tile {
	boolean open;
	public Door(int depth, Coordinate position) {
		this(depth,position,false);
	}
	/**
	 * doorPos sets open; no sprite is assigned, so getSprite returns null.
	 */
	public Door(int depth, Coordinate position,boolean doorPos) {
		super();
		this.open=false;
		setDepth(depth);
		this.position=position;
		this.open=doorPos;
	}
	@Override
	public final int getType() {
		return ObjectType.DOOR;
	}
	
}
