package com.ixvoZo.inTheCrowd.entity;

/**
 * Tile types; 0 is no type, as Human.move returns for nothing picked up. Doors have no sprite, so
 * they are the hidden tiles, and their cells stay marked on the board (fixed).
 */
public final class ObjectType {
	public static final int HUMAN = 1;
	public static final int WALL = 2;
	public static final int DOOR = 3;
	public static final int HIDDEN = DOOR;
	public static final int FIXED = DOOR;
	public static final int KEY = 4;
	public static final int BOOK = 5;
	public static final int MEAT = 6;
	public static final int FLOWER = 7;
	public static final int APPLE = 8;
	public static final int SWORD = 9;

	private ObjectType() {
	}
}
