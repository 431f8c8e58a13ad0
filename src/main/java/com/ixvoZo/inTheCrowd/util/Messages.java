/*
 * Loads the string bundle for the platform language once, when the class is first used, and
 * formats keyed messages with arguments. format looks up the pattern, rewrites brace runs and
 * quotes so that doubled braces come out as literal text, and fills the numbered placeholders. The
 * bundle, the formatter and the buffer are shared statics.
 */
package com.ixvoZo.inTheCrowd.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.ixvoZo.inTheCrowd.GameState;

import java.text.MessageFormat;
import java.util.Locale;

public final class Messages {
private static I18NBundle bundle = null;
private static Array<String> supportedLocales = null;
// the bundle's formatter: a MessageFormat for its locale and a buffer
private static MessageFormat messageFormat = null;
/**
 * format reuses this single buffer and the shared messageFormat, so calls must not overlap on
 * several threads.
 */
private static final StringBuilder buffer = new StringBuilder();

/**
 * The language is read on first use of this class, so the platform must already be set.
 */
static
{
	supportedLocales = new Array<String>(3);

	supportedLocales.add("en");
	supportedLocales.add("TW");
	supportedLocales.add("CN");

	if (bundle == null)
	{
		// The contains check is case-sensitive, but the checks below ignore case. Example: "TW"
		// gets zh_TW, while "tw" is not in the list and falls back to English.
		if (supportedLocales.contains(GameState.getInstance().platform.getLanguage(), false))
		{
			if (GameState.getInstance().platform.getLanguage().equalsIgnoreCase("TW"))
			{
				bundle = I18NBundle.createBundle(Gdx.files.internal("data/string"), new Locale("zh", "TW"));
			}
			else if (GameState.getInstance().platform.getLanguage().equalsIgnoreCase("CN"))
			{
				bundle = I18NBundle.createBundle(Gdx.files.internal("data/string"), new Locale("zh", "CN"));
			}
			else
			{
				bundle = I18NBundle.createBundle(Gdx.files.internal("data/string"), new Locale(GameState.getInstance().platform.getLanguage()));
			}
		}
		else
		{
			// Any language that is not supported falls back to English.
			bundle = I18NBundle.createBundle(Gdx.files.internal("data/string"), new Locale("en"));
		}
	}
	messageFormat = new MessageFormat("", bundle.getLocale());

}

/**
 * There are two paths: a java.text.MessageFormat pattern when messageFormat is set, otherwise plain
 * {n} substitution.
 */
public static String format (final String key, final Object... arguments)
{
	String text = bundle.get(key);
	if (Messages.messageFormat != null)
	{
		// escape quotes and doubled braces for java.text.MessageFormat
		buffer.setLength(0);
		// A run of n braces gives n/2 quoted literal braces, plus one placeholder brace if n is
		// odd. Example: "{{{0}" becomes "'{'{0}", a literal brace followed by argument 0. A single
		// quote is doubled so that it stays literal.
		final int length = text.length();
		boolean changed = false;
		for (int index = 0; index < length; index++)
		{
			final char ch = text.charAt(index);
			if (ch == '\'')
			{
				buffer.append("''");
				changed = true;
			}
			else if (ch == '{')
			{
				int end;
				for (end = index + 1; end < length && text.charAt(end) == '{'; end++) {}
				int pairs = (end - index) / 2;
				if (pairs > 0)
				{
					buffer.append('\'');
					do
					{
						buffer.append('{');
					} while (--pairs > 0);
					buffer.append('\'');
					changed = true;
				}
				if ((end - index) % 2 != 0)
				{
					buffer.append('{');
				}
				index = end - 1;
			}
			else
			{
				buffer.append(ch);
			}
		}
		// The pattern is applied as it was found if nothing needed escaping.
		messageFormat.applyPattern(changed ? buffer.toString() : text);
		text = messageFormat.format(arguments);
	}
	else
	{
		// simple {n} substitution, "{{" stands for a literal brace
		buffer.setLength(0);
		final int length = text.length();
		// -1 means outside a placeholder; otherwise it holds the digits read so far. Example: "{1}
		// of {0}" with "a","b" gives "b of a". A "}" outside a placeholder is copied as it stands.
		int argIndex = -1;
		boolean changed = false;
		for (int index = 0; index < length; index++)
		{
			final char ch = text.charAt(index);
			if (argIndex < 0)
			{
				if (ch == '{')
				{
					if (index + 1 < length && text.charAt(index + 1) == '{')
					{
						buffer.append(ch);
						index++;
						changed = true;
					}
					else
					{
						argIndex = 0;
						changed = true;
					}
				}
				else
				{
					buffer.append(ch);
				}
			}
			else if (ch == '}')
			{
				// Both an index past the argument count and an empty "{}" throw. A non-digit
				// inside braces throws below, and so does a placeholder left open at the end.
				if (argIndex >= arguments.length)
				{
					throw new IllegalArgumentException("Argument index out of bounds: " + argIndex);
				}
				if (text.charAt(index - 1) == '{')
				{
					throw new IllegalArgumentException("Missing argument index after a left curly brace");
				}
				if (arguments[argIndex] == null)
				{
					buffer.append("null");
				}
				else
				{
					buffer.append(arguments[argIndex].toString());
				}
				argIndex = -1;
			}
			else
			{
				if (ch < '0' || ch > '9')
				{
					throw new IllegalArgumentException("Unexpected '" + ch + "' while parsing argument index");
				}
				argIndex = argIndex * 10 + (ch - '0');
			}
		}
		if (argIndex >= 0)
		{
			throw new IllegalArgumentException("Unmatched braces in the pattern.");
		}
		if (changed)
		{
			text = buffer.toString();
		}
	}
	return text;
}

}
