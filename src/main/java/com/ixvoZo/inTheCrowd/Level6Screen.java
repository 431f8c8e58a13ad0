/*
 * Reuses Level5Screen's boards and settings but turns the devil attack on.
 */
package com.ixvoZo.inTheCrowd;

public class Level6Screen extends Level5Screen
{
	public Level6Screen(MainGame g)
	{
		super(g);
	}

	@Override
	boolean getKeyAttack()
	{
		return false;
	}

	@Override
	boolean getDevilAttack()
	{
		return true;
	}
}
