package com.ixvoZo.inTheCrowd.entity;

import com.ixvoZo.inTheCrowd.Coordinate;
import com.ixvoZo.inTheCrowd.MainGame;

public final class Wall extends Tile{
	int targetIndex=-1;
	public boolean open=false;
	public boolean isExit=false;
	/**
	 * boardIndex is never set here, so walls keep boardIndex 0; open walls other than the exit
	 * switch the index when a user bumps them.
	 */
	public Wall(int targetIndex,Coordinate pos,boolean open,boolean isExit){
		super();
		this.targetIndex=targetIndex;
		this.open=open;
		this.position=pos;
		this.isExit=isExit;
		
		setSprite(MainGame.mainAtlas.createSprite("wall"));
		sprite.setX(this.position.row * 16 - 6);
		sprite.setY(this.position.column * 24 + 46);
	}
	@Override
	public final int getType() {
		return ObjectType.WALL;
	}

}
