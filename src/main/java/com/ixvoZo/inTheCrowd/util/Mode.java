/*
 * Holds two integer constants, 1 and 2, and a private array of both.
 */
package com.ixvoZo.inTheCrowd.util;

public final class Mode {

	public static final int ONE;
	public static final int TWO;
	private static final int[] VALUES;

	static
	{
		ONE = 1;
		TWO = 2;
		VALUES = new int[] { ONE, TWO };
	}

	protected Mode()
	{}
}
