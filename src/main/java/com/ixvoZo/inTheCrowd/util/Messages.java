package com.ixvoZo.inTheCrowd.util;

import com.badlogic.gdx.i;
import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.ah;
import com.badlogic.gdx.utils.j;
import com.ixvoZo.inTheCrowd.GameState;

import java.text.MessageFormat;
import java.util.Locale;

public final class Messages {
private static j bundle = null;
private static a_2 supportedLocales = null;

/**
 * The title is read on first use of this class, so the platform must already be set.
 */
static
{
	supportedLocales = new a_2(3);

	supportedLocales.a("en");
	supportedLocales.a("TW");
	supportedLocales.a("CN");

	if (bundle == null)
	{
		if (supportedLocales.a(GameState.getInstance().platform.getTitle(), false))
		{
			if (GameState.getInstance().platform.getTitle().equalsIgnoreCase("TW"))
			{
				bundle = j.a(i.e.b("data/string"), new Locale("zh", "TW"));
			}
			else if (GameState.getInstance().platform.getTitle().equalsIgnoreCase("CN"))
			{
				bundle = j.a(i.e.b("data/string"), new Locale("zh", "CN"));
			}
			else
			{
				bundle = j.a(i.e.b("data/string"), new Locale(GameState.getInstance().platform.getTitle()));
			}
		}
		else
		{
			// Any title that is not supported falls back to English.
			bundle = j.a(i.e.b("data/string"), new Locale("en"));
		}
	}

}

/**
 * There are two paths: a java.text.MessageFormat pattern when formatter.a is set, otherwise plain
 * {n} substitution.
 */
public static String format (final String key, final Object... arguments)
{
	final j currentBundle = bundle;
	final ah formatter = currentBundle.a;
	String text = currentBundle.a(key);
	if (formatter.a != null)
	{
		// escape quotes and doubled braces for java.text.MessageFormat
		final MessageFormat messageFormat = formatter.a;
		formatter.b.a();
		final int length = text.length();
		boolean changed = false;
		for (int index = 0; index < length; index++)
		{
			final char ch = text.charAt(index);
			// MessageFormat treats a single quote as a quote mark, so it is doubled to stay
			// literal.
			if (ch == '\'')
			{
				formatter.b.a("''");
				changed = true;
			}
			else if (ch == '{')
			{
				int end;
				for (end = index + 1; end < length && text.charAt(end) == '{'; end++) {}
				// Each pair in a run of '{' becomes one quoted literal brace. An odd leftover
				// opens an argument, so "{{{0}" becomes "'{'{0}".
				int pairs = (end - index) / 2;
				if (pairs > 0)
				{
					formatter.b.a('\'');
					do
					{
						formatter.b.a('{');
					} while (--pairs > 0);
					formatter.b.a('\'');
					changed = true;
				}
				if ((end - index) % 2 != 0)
				{
					formatter.b.a('{');
				}
				// Skip to the end of the brace run.
				index = end - 1;
			}
			else
			{
				formatter.b.a(ch);
			}
		}
		messageFormat.applyPattern(changed ? formatter.b.toString() : text);
		text = formatter.a.format(arguments);
	}
	else
	{
		// simple {n} substitution, "{{" stands for a literal brace
		formatter.b.a();
		final int length = text.length();
		int argIndex = -1;
		boolean changed = false;
		for (int index = 0; index < length; index++)
		{
			final char ch = text.charAt(index);
			// argIndex is -1 outside a placeholder. A lone '}' there is copied as is.
			if (argIndex < 0)
			{
				if (ch == '{')
				{
					if (index + 1 < length && text.charAt(index + 1) == '{')
					{
						formatter.b.a(ch);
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
					formatter.b.a(ch);
				}
			}
			else if (ch == '}')
			{
				if (argIndex >= arguments.length)
				{
					throw new IllegalArgumentException("Argument index out of bounds: " + argIndex);
				}
				// An empty "{}" is rejected.
				if (text.charAt(index - 1) == '{')
				{
					throw new IllegalArgumentException("Missing argument index after a left curly brace");
				}
				if (arguments[argIndex] == null)
				{
					formatter.b.a("null");
				}
				else
				{
					formatter.b.a(arguments[argIndex].toString());
				}
				argIndex = -1;
			}
			else
			{
				if (ch < '0' || ch > '9')
				{
					throw new IllegalArgumentException("Unexpected '" + ch + "' while parsing argument index");
				}
				// Digits accumulate, so "{12}" reads argument 12.
				argIndex = argIndex * 10 + (ch - '0');
			}
		}
		// A pattern that ends inside a placeholder throws.
		if (argIndex >= 0)
		{
			throw new IllegalArgumentException("Unmatched braces in the pattern.");
		}
		if (changed)
		{
			text = formatter.b.toString();
		}
	}
	return text;
}

}
