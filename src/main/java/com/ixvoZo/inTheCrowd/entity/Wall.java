package com.ixvoZo.inTheCrowd.entity;

import com.ixvoZo.inTheCrowd.Coordinate;
import com.ixvoZo.inTheCrowd.MainGame;

public final class Wall extends Tile{
	int soundId=-1;
	public boolean solvable=false;
	public boolean solved=false;
	/**
	 * depth is never set here, so walls keep depth 0; solvable, unsolved walls switch the index
	 * when a user bumps them.
	 */
	public Wall(int soundId,Coordinate pos,boolean solvable,boolean solved){
		super();
		this.soundId=soundId;
		this.solvable=solvable;
		this.position=pos;
		this.solved=solved;
		
		setSprite(MainGame.mainAtlas.createSprite("wall"));
		sprite.setX(this.position.row * 16 - 6);
		sprite.setY(this.position.column * 24 + 46);
	}
	@Override
	public final int getType() {
		return ObjectType.WALL;
	}

}
