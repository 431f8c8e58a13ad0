/*
 * Tracks player progress: it turns the score into a tier from 0 to 11, stores integers in the "g"
 * preferences through StringCipher, and chooses the screen that follows a level. openLevel uses
 * both the tier and a stored flag to decide between the story screen and a level screen found by
 * class name.
 */
package com.ixvoZo.inTheCrowd.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.ixvoZo.inTheCrowd.GameState;
import com.ixvoZo.inTheCrowd.MainGame;
import com.ixvoZo.inTheCrowd.MainMenuScreen;
import com.ixvoZo.inTheCrowd.StoryScreen2;

public final class GameProgress {


    public static int currentLevel()
    {
        // Each bound is exclusive. Example: 259 gives 4, 260 gives 5, and any score of 1220 or
        // more gives 11. A negative score gives 0.
        return (GameState.getInstance().score < 20)
                ? 0
                : (GameState.getInstance().score < 50)
                ? 1
                : (GameState.getInstance().score < 100)
                ? 2
                : (GameState.getInstance().score < 170)
                ? 3
                : (GameState.getInstance().score < 260)
                ? 4
                : (GameState.getInstance().score < 370)
                ? 5
                : (GameState.getInstance().score < 500)
                ? 6
                : (GameState.getInstance().score < 650)
                ? 7
                : (GameState.getInstance().score < 820)
                ? 8
                : (GameState.getInstance().score < 1010)
                ? 9
                : (GameState.getInstance().score < 1220)
                ? 10
                : 11;
    }

    public static int readIntPref(final String key)
    {
        final Preferences prefs = Gdx.app.getPreferences("g");
        String pref = "";
        // A missing key is written back as -1, so the next call finds it. If decoding yields an
        // empty string, parseInt throws NumberFormatException.
        if (prefs.contains(key))
        {
            pref = StringCipher.decrypt(prefs.getString(key));
        }
        else
        {
            pref = "-1";
            writeIntPref(key,-1);
        }
        return Integer.parseInt(pref);

    }





    public static void openLevel(final MainGame mainGame, final boolean shouldReset)
    {
        final int maxLevelScreen = 8;

        if (shouldReset)
        {
            // The level advances and is saved before the checks below, so they see the new level.
            GameState.getInstance().advanceLevel();
            GameState.getInstance().saveState();
        }
        // Check for story.


        if (GameState.getInstance().level >= maxLevelScreen && currentLevel() >= 11 && GameProgress.readIntPref("o") == -1)
        {
            // The flag is set before the switch, so the story screen opens only while "o" still
            // reads -1.
            GameProgress.writeIntPref("o", 1);


            mainGame.setScreen(new StoryScreen2(mainGame));
        }
        else
        {
            try
            {
                final int levelNum = GameState.getInstance().level;
                // The screen class is looked up by name, with the number capped at 8. Example:
                // level 3 gives Level3Screen and level 12 gives Level8Screen. Any failure in the
                // lookup or the constructor leads to the main menu.
                mainGame.setScreen((Screen)com.badlogic.gdx.utils.reflect.ClassReflection.forName(String.format("com.ixvoZo.inTheCrowd.Level%sScreen", (levelNum <= maxLevelScreen) ? levelNum : maxLevelScreen)).getConstructor(MainGame.class)
                        .newInstance(mainGame));
            }
            catch (final Exception ex)
            {
                ex.printStackTrace();
                mainGame.setScreen(new MainMenuScreen(mainGame));
            }
        }
    }

    public static void writeIntPref(final String key, final int val)
    {
        final Preferences prefs = Gdx.app.getPreferences("g");

        prefs.putString(key, StringCipher.encrypt(Integer.toString(val)));
        prefs.flush();
    }
}
