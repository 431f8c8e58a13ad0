/*
 * Level5Screen's boards and settings with both key and devil attacks on.
 */
package com.ixvoZo.inTheCrowd;

public class Level7Screen extends Level5Screen
{

	public Level7Screen(MainGame g)
	{
		super(g);
	}

	@Override
	boolean getKeyAttack()
	{
		return true;
	}

	@Override
	boolean getDevilAttack()
	{
		return true;
	}

}
