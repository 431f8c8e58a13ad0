/*
 * Encodes strings for the preferences: encrypt appends a per-install salt and Base64-encodes the
 * result; decrypt decodes and removes every occurrence of that salt. The salt is loaded from key
 * "s" or created as "s" plus 0–98 and saved. Either method returns "" if the coder throws.
 */
package com.ixvoZo.inTheCrowd.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Random;

public final class StringCipher  {
	// per-install salt kept in the preferences
	private static String salt = null;
	static
	{
		try
		{
			if (salt == null)
			{
				final Preferences prefs = Gdx.app.getPreferences("g");
				if (prefs.contains("s"))
				{
					salt = prefs.getString("s");
				}
				else
				{
					salt = "s" + (new Random()).nextInt(99);

					prefs.putString("s", salt);
					prefs.flush();
				}
			}
		}
		catch (final Exception logging)
		{}

	}

	public static String encrypt(final String text)
	{
		String result = "";
		try
		{
			result = com.badlogic.gdx.utils.Base64Coder.encodeString(text.concat(salt));
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	public static String decrypt(final String text)
	{
		String result = "";
		try
		{
			result = com.badlogic.gdx.utils.Base64Coder.decodeString(text).replace(salt, "");
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}
}
