package com.ixvoZo.inTheCrowd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;


import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app and plays the user's actions read from the file named by the system
 * property "input", one a line, printing the screen and the game's state after each:
 * pref KEY VALUE (a value of the preferences file "g" as stored, before the app opens),
 * tap X Y, fling X1 Y1 X2 Y2 (screen pixels of 720x1280), key LEFT|RIGHT|UP|DOWN,
 * click accept|refuse (the dialog's buttons), frames N, seconds S, close, open.
 * Lines starting with # are comments.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		Device device = null;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("input")))) {
			String[] word = line.trim().split("\\s+");
			if (word[0].isEmpty() || word[0].startsWith("#")) {
				continue;
			}
			if (word[0].equals("pref")) {
				SharedPreferences prefs = RuntimeEnvironment.getApplication()
						.getSharedPreferences("g", Context.MODE_PRIVATE);
				prefs.edit().putString(word[1], word[2]).commit();
				System.out.println("> " + line);
				continue;
			}
			if (device == null) {
				device = new Device();
				System.out.println("(app opened) " + device.state());
			}
			switch (word[0]) {
			case "tap":
				device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
				break;
			case "fling":
				device.fling(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]),
						Float.parseFloat(word[4]));
				break;
			case "key":
				device.key(KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + word[1]));
				break;
			case "click":
				device.click(word[1].equals("accept") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
				break;
			case "frames":
				device.frames(Integer.parseInt(word[1]));
				break;
			case "seconds":
				device.seconds(Float.parseFloat(word[1]));
				break;
			case "close":
				device.close();
				break;
			case "open":
				device.open();
				break;
			default:
				throw new IllegalArgumentException("Unknown action: " + line);
			}
			System.out.println("> " + line + "\n  " + device.state());
		}
	}
}
