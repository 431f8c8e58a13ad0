/*
 * Drives the whole app through Device. Each test starts at the main menu, taps or presses keys
 * into a level, and checks GameState, screen fields and stored preferences after the frames each
 * input runs. The helpers build on one another: play sets the level and taps into it, and enter
 * starts the round and walks the player in. carry puts a human next to the player and picks it up,
 * and deliver walks back. Because GameState is one object for the whole process, tests set health,
 * score and level themselves.
 */
package com.ixvoZo.inTheCrowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.ixvoZo.inTheCrowd.entity.Apple;
import com.ixvoZo.inTheCrowd.entity.Book;
import com.ixvoZo.inTheCrowd.entity.Flower;
import com.ixvoZo.inTheCrowd.entity.Human;
import com.ixvoZo.inTheCrowd.entity.Meat;
import com.ixvoZo.inTheCrowd.entity.ObjectType;
import com.ixvoZo.inTheCrowd.entity.Sword;
import com.ixvoZo.inTheCrowd.entity.Tile;
import com.ixvoZo.inTheCrowd.stub.DeviceGL;
import com.ixvoZo.inTheCrowd.util.GameProgress;
import com.ixvoZo.inTheCrowd.util.Messages;
import com.ixvoZo.inTheCrowd.util.ScreenPhase;
import com.ixvoZo.inTheCrowd.util.StringCipher;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static final int UP = KeyEvent.KEYCODE_DPAD_UP;
	private static final int DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
	private static final int LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
	private static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
	private final GameState state = GameState.getInstance();
	private Device device;

	@Before
	public void openAtTheMenu() {
		// Health is reset first because GameState outlives each test. The click accepts the dialog
		// shown when the app opens, and 1.1 s of frames lets the splash pass its one-second mark
		// to MainMenuScreen.
		state.health = 100;
		device = new Device();
		device.click(AlertDialog.BUTTON_POSITIVE);
		device.seconds(1.1f);
	}

	/** From the menu into the level; the round starts and the player comes in above the exit. */
	private GameplayScreen play(int level, boolean emptyBoards) {
		state.level = level;
		// This tap leaves the menu for the level in state.level; enter's tap then starts the
		// round.
		device.tap(360, 640);
		return enter(emptyBoards);
	}

	private GameplayScreen enter(boolean emptyBoards) {
		device.tap(360, 640);
		assertEquals(ScreenPhase.PLAYING, state.gameMode);
		// With every human removed, the only tiles in the player's way are the ones a test places
		// itself.
		if (emptyBoards) {
			for (GameBoard board : state.boards) {
				for (Tile tile : board.placedPieces.values()) {
					if (tile.getType() == ObjectType.HUMAN) {
						board.remove(tile, false);
					}
				}
			}
		}
		// Two UP keys bring the player to 7,1, the cell that carry and deliver start from.
		device.key(UP);
		device.key(UP);
		assertCell(7, 1);
		return (GameplayScreen) device.game().getScreen();
	}

	private void assertCell(int row, int column) {
		assertEquals(row + "," + column, state.player.position.row + "," + state.player.position.column);
	}

	private Tile put(Tile tile) {
		state.getCurrentBoard().place(tile, false);
		return tile;
	}

	private Human carry(boolean match) {
		Avatar partner = state.player.partner;
		// A mismatch moves the avatar index by one, modulo 6, and keeps the gender. Example:
		// partner index 5 gives 0, so the index never equals the partner's.
		Avatar avatar = match ? partner : new Avatar((partner.index + 1) % 6, partner.genderKey);
		Human human = (Human) put(PieceFactory.createPiece(avatar, 0, new Coordinate(7, 2)));
		// Stepping toward the human at 7,2 picks it up and leaves the player at 7,1.
		device.key(UP);
		assertSame(human, state.carried);
		assertCell(7, 1);
		return human;
	}

	private void deliver() {
		// Two DOWN keys undo enter's two UP keys, back to where the player came in.
		device.key(DOWN);
		device.key(DOWN);
	}

	@Test
	public void gameStartsWithAtlasFontsCameraAndBothScalings() {
		MainGame game = device.game();
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		assertNotNull(MainGame.mainAtlas.findRegion("human/f_b", 11));
		assertNotNull(game.fontWhite.getData().getGlyph('A'));
		assertEquals(180.0f, game.camera.viewportWidth, 0);
		// The 720x1280 screen fills the viewport exactly. At 1200x1600 the 9:16 shape is kept:
		// height 1600 gives width 900, centred with (1200 - 900) / 2 = 150 on each side.
		assertEquals(new Rectangle(0, 0, 720, 1280), game.viewport);
		game.resize(1200, 1600);
		assertEquals(new Rectangle(150, 0, 900, 1600), game.viewport);
		GameCallbacks android = state.platform;
		// A proxy platform that answers every call with "d" gives the 1000x1920 screen a 900x1600
		// viewport at 50,320. That is centred both ways: (1000 - 900) / 2 and (1920 - 1600) / 2.
		state.platform = (GameCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { GameCallbacks.class }, (proxy, method, args) -> "d");
		game.resize(1000, 1920);
		state.platform = android;
		assertEquals(new Rectangle(50, 320, 900, 1600), game.viewport);
		device.close();
		assertTrue(device.activity.isDestroyed());
	}

	@Test
	public void mainMenuOpensTheSavedLevel() {
		// The level is saved before close and open, so the new splash reads 3; 1.1 s then passes
		// the splash.
		GameProgress.writeIntPref("level", 3);
		device.close();
		device.open();
		device.seconds(1.1f);
		device.tap(360, 640);
		assertTrue(device.game().getScreen() instanceof Level3Screen);
	}

	@Test
	public void roundStartsAndThePlayerMovesByZonesFlingsAndKeys() {
		state.level = 1;
		device.tap(360, 640);
		// The first tap from the menu only reaches START, and a second leaves no player yet.
		assertEquals(ScreenPhase.START, state.gameMode);
		device.tap(360, 640);
		assertNull(state.player);
		play(1, true);
		assertEquals(9, state.queue.size);
		// In these cells UP raises the column and RIGHT raises the row. A tap near the top and an
		// upward fling act as UP, a tap near the left edge as LEFT, and a low tap as DOWN.
		device.tap(360, 80);
		assertCell(7, 2);
		device.fling(360, 900, 360, 500);
		assertCell(7, 3);
		device.key(RIGHT);
		assertCell(8, 3);
		device.tap(80, 640);
		assertCell(7, 3);
		device.tap(360, 1050);
		assertCell(7, 2);
	}

	@Test
	public void carryingAndDeliveringScoresHurtsOrHealsAndAnEmptyQueueEndsTheRound() {
		state.score = 0;
		play(3, true);
		// A matching delivery scores 1 and takes health from 100 to 95, and the player leaves the
		// board.
		carry(true);
		deliver();
		assertEquals(1, state.score);
		assertEquals(95, state.health);
		assertNull(state.player);
		device.key(UP);
		device.key(UP);
		// A mismatch scores nothing, and health is expected at 96 afterwards.
		carry(false);
		deliver();
		assertEquals(1, state.score);
		assertEquals(96, state.health);
		device.key(UP);
		device.key(UP);
		// With the queue emptied, delivering a horned human ends the round in CONTINUE.
		state.queue.clear();
		Human carried = carry(true);
		carried.horn = MainGame.mainAtlas.createSprite("horn");
		deliver();
		assertEquals(97, state.health);
		assertEquals(ScreenPhase.CONTINUE, state.gameMode);
	}

	@Test
	public void itemsTakeEffectWhenPickedUp() throws Exception {
		GameplayScreen screen = play(4, true);
		Tile[] items = { new Book(0, new Coordinate(7, 2)), new Meat(0, new Coordinate(7, 2)),
				new Apple(0, new Coordinate(7, 2)), new Sword(0, new Coordinate(7, 2)) };
		// Each item goes on 7,2 and is stepped on from 7,1. The player moves onto its cell, the
		// item leaves the board and activeItem clears, and DOWN returns for the next item.
		for (Tile item : items) {
			state.activeItem = put(item);
			device.key(UP);
			assertCell(7, 2);
			assertNull(state.activeItem);
			assertFalse(state.getCurrentBoard().placedPieces.containsValue(item));
			device.key(DOWN);
		}
		// After the four pickups, the book has frozen the devils, the meat has set attackPower to
		// 2, the apple shows the match and the sword has set swordActive.
		assertTrue(screen.isFreezeDevils);
		assertEquals(2, screen.attackPower);
		assertTrue(screen.isShowMatch);
		assertTrue(state.swordActive);
		Human carried = carry(false);
		// A flower taken while carrying a mismatched human puts that human back on the board.
		state.activeItem = put(new Flower(0, new Coordinate(7, 2)));
		device.key(UP);
		assertNull(state.carried);
		assertTrue(state.getCurrentBoard().placedPieces.containsValue(carried));
	}

	@Test
	public void gatesLeadBetweenBoardsAndClosedWallsBlock() {
		play(4, true);
		// Six UP and four RIGHT cross to board 1 at 1,7, and LEFT returns to board 0 at 10,7.
		for (int i = 0; i < 6; i++) {
			device.key(UP);
		}
		for (int i = 0; i < 4; i++) {
			device.key(RIGHT);
		}
		assertEquals(1, state.currentIndex);
		assertCell(1, 7);
		device.key(LEFT);
		assertEquals(0, state.currentIndex);
		assertCell(10, 7);
		device.key(LEFT);
		// From 9,7, four UP would reach 9,11, but the player stops at 9,10, still on board 0.
		for (int i = 0; i < 4; i++) {
			device.key(UP);
		}
		assertEquals(0, state.currentIndex);
		assertCell(9, 10);
	}

	@Test
	public void devilAndKeyAttacksComeAndGo() {
		GameplayScreen screen = play(7, true);
		// Run directly, the task starts an attack and schedules its end 5 s later on
		// devilRetreatTimer. 5.5 s of frames lets that second run clear the flag.
		new DevilAttackTask(screen).run();
		assertTrue(screen.isDevilAttack);
		device.seconds(5.5f);
		assertFalse(screen.isDevilAttack);
		// The key attack closes the exit, so DOWN with a carried human leaves the player at 7,1.
		new DoorSpawnTask(screen).run();
		assertFalse(state.exitWall.open);
		carry(true);
		device.key(DOWN);
		assertCell(7, 1);
		Tile key = state.activeKey;
		// The key is moved from wherever it spawned to 7,2 on board 0, so one UP picks it up,
		// which clears activeKey and opens the exit.
		state.boards.get(key.getBoardIndex()).remove(key, false);
		key.position = new Coordinate(7, 2);
		key.setBoardIndex(0);
		put(key);
		device.key(UP);
		assertNull(state.activeKey);
		assertTrue(state.exitWall.open);
		device.key(DOWN);
		// With humans still queued, the delivery leaves the round PLAYING and takes the player off
		// the board.
		deliver();
		assertEquals(ScreenPhase.PLAYING, state.gameMode);
		assertNull(state.player);
	}

	@Test
	public void theCrowdWandersAndEnergyRecovers() {
		state.health = 50;
		// Humans are kept here so the crowd moves. What placedPieces holds is recorded before and
		// after 10.5 s, and health is expected to rise from 50 to 51.
		play(3, false);
		List<String> before = new ArrayList<>();
		for (Object tile : state.getCurrentBoard().placedPieces.values()) {
			before.add(tile instanceof Human ? tile.toString() : null);
		}
		device.seconds(10.5f);
		List<String> after = new ArrayList<>();
		for (Object tile : state.getCurrentBoard().placedPieces.values()) {
			after.add(tile instanceof Human ? tile.toString() : null);
		}
		assertNotEquals(before, after);
		assertEquals(51, state.health);
	}

	@Test
	public void roundEndsGoOnToTheNextLevelOrARetryWithAnAdEveryOtherTime() throws Exception {
		state.score = 0;
		play(1, true);
		carry(true);
		state.health = 5;
		deliver();
		assertEquals(ScreenPhase.CLEARED, state.gameMode);
		com.google.android.gms.ads.j ad = AndroidLauncher.interstitialAd;
		int shownBefore = ad.shown;
		// After CLEARED, a tap opens Level2Screen with level 2 and health back to 100.
		device.tap(360, 640);
		assertTrue(device.game().getScreen() instanceof Level2Screen);
		assertEquals(2, state.level);
		assertEquals(100, state.health);
		GameplayScreen screen = enter(true);
		state.queue.clear();
		// Score 19 plus this delivery gives 20, which is expected to set the private
		// isAngelLevelUp flag; 80 frames later it is off.
		state.score = 19;
		carry(true);
		deliver();
		assertEquals(ScreenPhase.CONTINUE, state.gameMode);
		java.lang.reflect.Field levelUp = GameplayScreen.class.getDeclaredField("isAngelLevelUp");
		levelUp.setAccessible(true);
		assertTrue(levelUp.getBoolean(screen));
		device.frames(80);
		assertFalse(levelUp.getBoolean(screen));
		device.tap(360, 640);
		assertTrue(device.game().getScreen() instanceof Level2Screen && device.game().getScreen() != screen);
		assertEquals(2, state.level);
		// Counts shows on the kept ad and on any replacement, so one show over the clear and the
		// retry is detected either way.
		int shownSince = ad.shown - shownBefore + (AndroidLauncher.interstitialAd != ad ? AndroidLauncher.interstitialAd.shown : 0);
		assertEquals(1, shownSince);
	}

	@Test
	public void progressIsSavedEncryptedAndRestored() {
		state.score = 0;
		play(1, true);
		carry(true);
		state.health = 5;
		deliver();
		device.tap(360, 640);
		String stored = RuntimeEnvironment.getApplication().getSharedPreferences("g", Context.MODE_PRIVATE)
				.getString("level", null);
		// The stored level differs from "2" but decrypts to it. Reopening reads back level 2 and
		// score 1 over the values set in between.
		assertNotEquals("2", stored);
		assertEquals("2", StringCipher.decrypt(stored));
		device.close();
		state.level = 1;
		state.score = 0;
		device.open();
		assertEquals(2, state.level);
		assertEquals(1, state.score);
	}

	@Test
	public void theStoryRunsAfterLevelEightAndReturnsToTheMenu() throws Exception {
		state.score = 1220;
		state.level = 8;
		// From level 8 the menu tap opens StoryScreen2 rather than a level.
		device.tap(360, 640);
		assertTrue(device.game().getScreen() instanceof StoryScreen2);
		Field fade = StoryScreen2.class.getDeclaredField("fadeSprite");
		fade.setAccessible(true);
		Sprite overlay = (Sprite) fade.get(device.game().getScreen());
		// The story counts frames (about 2000): between taps the GL thread draws them at full speed.
		GL10 gl10 = DeviceGL.gl10();
		// The 60 s bound ends the loop if the story never returns to the menu. Each pass draws 50
		// frames, then taps.
		long end = System.nanoTime() + 60_000_000_000L;
		while (System.nanoTime() < end && !(device.game().getScreen() instanceof MainMenuScreen)) {
			for (int i = 0; i < 50; i++) {
				device.graphics().onDrawFrame(gl10);
			}
			// The overlay's fade stops at opaque, however long a scene waits for its tap.
			assertTrue(overlay.getColor().a <= 1f);
			device.tap(360, 640);
		}
		assertTrue(device.game().getScreen() instanceof MainMenuScreen);
		// The finished story leaves preference "o" at 1.
		assertEquals(1, GameProgress.readIntPref("o"));
	}

	@Test
	public void textsFollowTheLanguageAndKeepTheirQuotes() {
		Locale locale = Locale.getDefault();
		// Each case lists language, country and the expected code: Chinese goes by country, and
		// every other language by the language alone.
		String[][] cases = { { "zh", "TW", "TW" }, { "zh", "CN", "CN" }, { "en", "US", "en" }, { "fr", "FR", "fr" } };
		for (String[] c : cases) {
			Locale.setDefault(new Locale(c[0], c[1]));
			assertEquals(c[2], new AndroidPlatform(device.activity).getLanguage());
		}
		// Restores the default locale, so the English texts below and later tests keep their
		// language.
		Locale.setDefault(locale);
		assertEquals("The door wasn't locked.", Messages.format("room2"));
		assertEquals("Bring me the humans.\nTap to start.", Messages.format("devilStart", 1));
	}
}
