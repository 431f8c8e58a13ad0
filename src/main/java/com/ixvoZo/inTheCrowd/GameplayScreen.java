/*
 * Runs one round of a crowd game on a libGDX screen whose subclasses supply the level boards and
 * tuning values. The constructor resets the shared GameState singleton, lets initBoards fill it,
 * builds sprites and touch zones, finds the exit wall, and starts java.util.Timer tasks for the
 * features a subclass enables; those tasks receive this screen and run on timer threads. Taps,
 * flings and arrow keys all funnel into move, which acts only in PLAYING: the player enters on the
 * exit row, steps onto keys and items, and a carried human brought back to column 0 either lowers
 * health or restores it. gameEnd switches to CLEARED or CONTINUE, and the next tap opens a level
 * through GameProgress. render redraws everything each frame from GameState and this screen's
 * flags.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.ixvoZo.inTheCrowd.util.GameProgress;
import com.ixvoZo.inTheCrowd.util.Messages;
import com.ixvoZo.inTheCrowd.util.ScreenPhase;
import com.ixvoZo.inTheCrowd.entity.Human;
import com.ixvoZo.inTheCrowd.entity.ObjectType;
import com.ixvoZo.inTheCrowd.entity.Tile;
import com.ixvoZo.inTheCrowd.entity.Wall;

import java.util.Timer;

public abstract class GameplayScreen extends BaseScreen implements com.badlogic.gdx.Screen {

  //Engine
  private boolean isAngelLevelUp = false;
  /**
   * isAngelLevelUp, set by generateDialog when the level rises, switches renderDevil to the fade
   * animation; this counter tracks completed fades, and on the fourth one renderDevil swaps
   * devilNext in and clears both.
   */
  private int levelUpAnimationCount = 0;
  /**
   * Current figure, taken from the atlas by the current level; devilNext holds the next index,
   * capped at 11.
   */
  private Sprite devil;
  private Sprite devilNext;
  /**
   * Level last shown; generateDialog compares GameProgress.currentLevel() against it to detect a
   * level-up.
   */
  private int lastAngelLevel;
  /**
   * In non-playing phases this 75 % black panel is drawn over the bobbing figure and under the
   * dialog text at y 98.
   */
  private Sprite background;
  private Sprite barContainer;
  /**
   * render resizes both fills every frame: barContent1 to health, barContent2 to score / 10 capped
   * at 130.
   */
  private Sprite barContent1;
  private Sprite barContent2;

  /**
   * tap blinks in non-playing phases; the four move sprites are hints whose alpha render raises
   * each frame.
   */
  private Sprite tap;
  private Sprite moveDown;
  private Sprite moveUp;
  private Sprite moveLeft;
  private Sprite moveRight;
  /**
   * Touch zones in the 180 x 320 world used by tap(): up spans y 280-320, down y 36-76, left x
   * 0-40 and right x 140-180, both of those over y 76-280. The middle and the strip below y 36 map
   * to no move.
   */
  private Rectangle rectUp;
  private Rectangle rectDown;
  private Rectangle rectLeft;
  private Rectangle rectRight;

  /**
   * attackCountLayout and peopleCountLayout are rebuilt each frame in render; recoverCountLayout
   * and levelLayout are set once in the constructor; dialog is set only by generateDialog.
   */
  private GlyphLayout attackCountLayout;
  private GlyphLayout recoverCountLayout;
  private GlyphLayout peopleCountLayout;
  private GlyphLayout levelLayout;
  private GlyphLayout dialog;

  //Main door
  private int mainExitAt;
  /**
   * mainExitAt is the exit wall's row, where a new player enters and where a delivery resolves;
   * mainExitX anchors the drawn queue.
   */
  private float mainExitX;

  /**
   * Package-private flags read by render and move. isShowAttack and isShowRecover show the damage
   * or gain number, isDevilAttack chooses whether the attack figure slides in or out,
   * isFreezeDevils halts and tints horned humans, isShowMatch enables the crown, and attackPower
   * multiplies damage (2 while meat is active).
   */
  boolean isShowAttack = false;
  boolean isShowRecover = false;
  boolean isDevilAttack = false;
  boolean isFreezeDevils = false;
  boolean isShowMatch = false;
  int attackPower = 1;

  //Progress
  private Sprite devilAttack;
  /**
   * Each java.util.Timer runs its tasks on its own background thread, outside the render thread.
   * devilTimer and devilRetreatTimer exist only when getDevilAttack() is true, keyTimer only with
   * getKeyAttack(), itemTimer only with getGeneratedItem().
   */
  private Timer devilTimer;
  Timer devilRetreatTimer;
  private Timer keyTimer;
  private Timer itemTimer;

  /**
   * Created only when getGeneratedItem() is true; render draws handSword while swordActive is set
   * and crown while isShowMatch is set.
   */
  private Sprite handSword;
  private Sprite crown;

  //Platform
  private boolean isAdDisplayed = false;

  //Platform methods
  private void displayInterstitial() {
    // Alternates on the parity of roundEndTaps, which tap() increments right after this call,
    // so successive end-of-round taps take the showInterstitial() and preloadInterstitial()
    // branches in turn.
    if (GameState.getInstance().roundEndTaps % 2 == 1) {
      isAdDisplayed = true;
      GameState.getInstance().platform.showInterstitial();
    }
    else if (GameState.getInstance().roundEndTaps % 2 == 0)
    {
      isAdDisplayed = false;
      GameState.getInstance().platform.preloadInterstitial();
    }
  }

  //Game methods
  public GameplayScreen(MainGame newGame) {
    // Order matters: GameState is reset and the subclass boards built before any sprite reads
    // health, level or the current board, and gameMode is START before generateDialog picks its
    // text.
    super(newGame);

    GameState.getInstance().platform.refreshBanner();

    // Shared state is reset before initBoards() so the subclass builds its level on cleared
    // state; gameMode is set to START only after that.
    GameState.reset();

    initBoards();
    GameState.getInstance().gameMode = ScreenPhase.START;

    //Scenes
    lastAngelLevel = GameProgress.currentLevel();
    devil = MainGame.mainAtlas.createSprite("ad/ad", lastAngelLevel);
    scale(devil, 5.0f);
    devil.setY(95.0f + 11);
    devil.setX(8.0f);
    // Example: level 10 gives 11; level 11 gives 12, which the cap turns back into 11, so both
    // sprites show the same index.
    int highestAngelLevel = lastAngelLevel + 1;
    if (highestAngelLevel > 11)
    {
      highestAngelLevel = 11;
    }
    devilNext = MainGame.mainAtlas.createSprite("ad/ad", highestAngelLevel);
    scale(devilNext, 5.0f);
    devilNext.setY(95.0f + 11);
    devilNext.setX(8.0f);

    // Scaled to 180 x 106, the panel covers the bottom of the screen where renderDevil writes the
    // dialog.
    background = MainGame.mainAtlas.createSprite("background");
    scale(background, 180.0f, 106.0f);
    background.setY(0.0f);
    background.setX(0.0f);
    background.setColor(0.0f, 0.0f, 0.0f, 0.75f);

    barContainer = MainGame.mainAtlas.createSprite( "bar_container");
    barContainer.setX(8.0f);
    // Top edge sits 1 unit under the 320-unit screen top; the two fills are offset 14 units right
    // and 7 or 1 unit up from it.
    barContainer.setY(320.0f - barContainer.getHeight() - 1.0f);

    barContent1 = MainGame.mainAtlas.createSprite( "bar_content",0);
    // Initial widths equal health after the reset.
    barContent1.setSize(GameState.getInstance().health, barContent1.getHeight());
    barContent1.setX(barContainer.getX() + 14.0f);
    barContent1.setY(barContainer.getY() + 7.0f);
    barContent1.setAlpha(0.75f);
    barContent2 = MainGame.mainAtlas.createSprite( "bar_content", 1);
    barContent2.setSize(GameState.getInstance().health, barContent2.getHeight());
    barContent2.setX(barContainer.getX() + 14.0f);
    barContent2.setY(barContainer.getY() + 1.0f);
    barContent2.setAlpha(0.75f);

    tap = MainGame.mainAtlas.createSprite("tap");
    tap.setY(32.0f);
    // Bottom-right corner, 8 units in from the right edge of the 180-unit width.
    tap.setX(180.0f - tap.getWidth() - 8.0f);

    moveDown = MainGame.mainAtlas.createSprite("tap");
    moveDown.setY(50.0f);
    // Centred horizontally at (180 - width) / 2.
    moveDown.setX((180.0f - moveDown.getWidth()) / 2.0f);

    moveUp = MainGame.mainAtlas.createSprite("tap");
    // The flipped copy points the other way; the four hints start at different alphas (moveDown at
    // the sprite's default) and render adds 0.01 to each per frame.
    moveUp.flip(false, true);
    moveUp.setY(320.0f - moveUp.getWidth() - 6.0f);
    moveUp.setX((180.0f - moveUp.getWidth()) / 2.0f);
    moveUp.setAlpha(0.5f);

    moveLeft = MainGame.mainAtlas.createSprite("tap");
    moveLeft.setRotation(270.0f);
    moveLeft.setY(183.0f);
    moveLeft.setX(10.0f);
    moveLeft.setAlpha(0.75f);

    moveRight = MainGame.mainAtlas.createSprite("tap");
    moveRight.setRotation(90.0f);
    moveRight.setY(183.0f);
    moveRight.setX(180.0f - moveRight.getWidth() - 10.0f);
    moveRight.setAlpha(0.25f);

    // The other rectangles derive from rectUp's 40-unit height: rectDown starts at y 36, rectLeft
    // at 36 + 40 = 76 with height 284 - 80 = 204, and rectRight mirrors rectLeft at x 180 - 40 =
    // 140.
    rectUp = new Rectangle(0.0f, 280.0f, 180.0f,  40.0f);
    rectDown = new Rectangle(0.0f, 36.0f, 180.0f, rectUp.height);
    rectLeft = new Rectangle(0.0f, rectDown.y + rectUp.height, rectUp.height, 284.0f - rectUp.height*2);
    rectRight = new Rectangle(180.0f - rectUp.height, rectLeft.y, rectLeft.width, rectLeft.height);

    // The fonts are fields of the game object, so these scales stay in effect wherever those fonts
    // are used later.
    newGame.reloadFonts();
    newGame.fontWhite.getData().setScale(0.6f);
    newGame.fontNum.getData().setScale(0.4f);
    newGame.fontNumAlt.getData().setScale(0.6f);

    attackCountLayout = new GlyphLayout();
    recoverCountLayout = new GlyphLayout();
    // Built once, so the gain shown in render is whatever getRecoverPoint() returns here.
    recoverCountLayout.setText(newGame.fontNumAlt, "+" + Integer.toString(getRecoverPoint()));
    peopleCountLayout = new GlyphLayout();
    levelLayout = new GlyphLayout();
    CharSequence str = Integer.toString(GameState.getInstance().level) ;
    // Draws the level number in gray, centred (halign 1) in a 16-unit width without wrapping.
    levelLayout.setText(newGame.fontNum, str, 0, str.length(), Color.GRAY, 16, 1, false, null);
    dialog = new GlyphLayout();
    // gameMode is START and lastAngelLevel equals the current level here, so this picks the Start
    // text and no level-up begins.
    generateDialog();

    // Cleared before the wall scan below; removeKey opens whatever exitWall holds.
    GameState.getInstance().exitWall = null;
    GameState.getInstance().activeKey = null;
    GameState.getInstance().activeItem = null;

    // -1 means no exit was found; movePlayerIn() and the down move both test for it.
    mainExitAt = -1;
    mainExitX = -1;

    // Every wall is stored in exitWall, but the loop stops at the exit, so with no exit
    // exitWall keeps the last wall seen.
    for (Tile item: GameState.getInstance().getCurrentBoard().placedPieces.values()) {
      if (item.getType() == ObjectType.WALL) {
        GameState.getInstance().exitWall = (Wall) item;

        if (GameState.getInstance().exitWall.isExit) {
          mainExitAt = GameState.getInstance().exitWall.position.row;
          // For example, an exit on row 5 gives mainExitX = (5 - 1) * 16 = 64, the anchor
          // for the waiting queue drawn in render().
          mainExitX = (mainExitAt - 1) * 16;
          break;
        }
      }
    }
    // The pref read picks the attack figure: -1 with current level 6 or lower takes atlas index 0,
    // any other case the king sprite.
    if (GameProgress.readIntPref("o") == -1) {
      if (GameProgress.currentLevel() <= 6) {
        devilAttack = MainGame.mainAtlas.createSprite("ad/ad", 0);
      } else {
        devilAttack = MainGame.mainAtlas.createSprite("devil_king");
      }
    } else {
      devilAttack = MainGame.mainAtlas.createSprite("devil_king");
    }

    // Scaled and parked just left of the screen at x = -width; render slides it in from there.
    scale(devilAttack, 10.0f);
    devilAttack.setY(70.0f);
    devilAttack.setX(0.0f - devilAttack.getWidth());

    clearTimer();

    // Timers are created before the first schedule call because generateKey, generateItem and
    // devilAttack schedule on them directly.
    if (getDevilAttack()) {
      devilTimer = new Timer();
      devilRetreatTimer = new Timer();
      devilAttack();
    }

    if (getKeyAttack()) {
      keyTimer = new Timer();
      generateKey();
    }

    if (getGeneratedItem()) {
      itemTimer = new Timer();
      generateItem();
      handSword = MainGame.mainAtlas.createSprite("hand_sword");
      crown = MainGame.mainAtlas.createSprite("crown");
    }

    // The story track plays until the first tap in START switches to the level track.
    MainGame.playMusic("data/sound/story.mp3");

    // The GestureDetector wraps this screen as its listener, delivering tap and fling; the screen
    // is added itself too, so keyDown still reaches it.
    InputMultiplexer multi = new InputMultiplexer();
    multi.addProcessor(new GestureDetector(this));
    multi.addProcessor(this);
    Gdx.input.setInputProcessor(multi);
  }

  /**
   * Subclass hooks: the three flags pick which timed features run, getAttackPoint and
   * getRecoverPoint set the health change per hit and per recovery, and initBoards fills
   * GameState's boards before the constructor scans the current board.
   */
  abstract boolean getDevilAttack();
  abstract boolean getKeyAttack();
  abstract boolean getGeneratedItem();
  abstract int getMaxBoardIndex();
  abstract int getAttackPoint();
  abstract int getRecoverPoint();

  abstract void initBoards();

  /**
   * devilTimer and devilRetreatTimer are created and dropped together, so devilTimer alone decides
   * whether both are cancelled.
   */
  private void clearTimer()
  {
    // cancel stops the timer, purge drops its cancelled tasks, and nulling lets a later call skip
    // it, so a second call does nothing.
    if (devilTimer != null)
    {
      devilRetreatTimer.cancel();
      devilRetreatTimer.purge();
      devilRetreatTimer = null;

      devilTimer.cancel();
      devilTimer.purge();
      devilTimer = null;
    }
    if (itemTimer != null)
    {
      itemTimer.cancel();
      itemTimer.purge();
      itemTimer = null;
    }
    if (keyTimer != null)
    {
      keyTimer.cancel();
      keyTimer.purge();
      keyTimer = null;
    }
  }

  /**
   * Sets dialog from phase and level: levels below 7 use devil keys, others angel keys; START and
   * CLEARED take fixed Start and End keys, CONTINUE a random variant 1 to 4 inclusive. PLAYING and
   * a running level-up leave the text as is. A level above lastAngelLevel then overrides it:
   * lastAngelLevel 3 with level 4 gives the level4 text and starts the fade.
   */
  private void generateDialog()
  {
    int level = GameProgress.currentLevel();

    if (!isAngelLevelUp) {
      if (GameState.getInstance().gameMode != ScreenPhase.PLAYING)
      {
        boolean isDevilScene = false;
        if (level < 7) {
          isDevilScene = true;
        }
        if (GameState.getInstance().gameMode == ScreenPhase.START)
        {
          if (isDevilScene)
          {
            dialog.setText(game.fontWhite, Messages.format("devil" + "Start"));
          } else
          {
            dialog.setText(game.fontWhite, Messages.format("angel" + "Start"));
          }
        } else if (GameState.getInstance().gameMode == ScreenPhase.CONTINUE)
        {
          if (isDevilScene)
          {
            dialog.setText(game.fontWhite, Messages.format("devil" + MathUtils.random(1, 4)));
          } else
          {
            dialog.setText(game.fontWhite, Messages.format("angel" + MathUtils.random(1, 4)));
          }
        } else if (GameState.getInstance().gameMode == ScreenPhase.CLEARED)
        {
          if (isDevilScene)
          {
            dialog.setText(game.fontWhite, Messages.format("devil" + "End"));
          } else
          {
            dialog.setText(game.fontWhite, Messages.format("angel" + "End"));
          }
        }
      }
    }

    if (level > lastAngelLevel)
    {
      isAngelLevelUp = true;
      lastAngelLevel = level;
      dialog.setText(game.fontWhite, Messages.format("level" + lastAngelLevel));
    }
  }

  /**
   * Schedules one spawn after 18 to 25 whole seconds; removeItem schedules the next after each
   * pickup.
   */
  private void generateItem() {
    itemTimer.schedule(new ItemSpawnTask(this), MathUtils.random(18, 25) * 1000);
  }

  /**
   * Same pattern with 10 to 15 s; removeKey reschedules after a key is taken.
   */
  private void generateKey() {
    keyTimer.schedule(new DoorSpawnTask(this), MathUtils.random(10, 15) * 1000);
  }

  /**
   * Final and package-visible; schedules the next attack 31 to 41 s ahead and needs devilTimer to
   * exist.
   */
  final void devilAttack() {
    devilTimer.schedule(new DevilAttackTask(this), MathUtils.random(31, 41) * 1000);
  }

  private void removeKey() {
    // Needs both player and a live key. The key's board index is read before activeKey is nulled;
    // the player is then placed on that board with flag true.
    if (GameState.getInstance().player != null && GameState.getInstance().activeKey != null) {
      GameState.getInstance().exitWall.open = true;
      GameState.getInstance().boards.get(GameState.getInstance().activeKey.getBoardIndex()).remove(GameState.getInstance().activeKey, false);
      GameState.getInstance().boards.get(GameState.getInstance().activeKey.getBoardIndex()).place(GameState.getInstance().player, true);
      GameState.getInstance().activeKey = null;
      generateKey();
    }
  }

  private void removeItem() {
    // activeItem's board index is read before it is nulled; unlike removeKey this does not test
    // player.
    if (GameState.getInstance().activeItem != null) {
      GameState.getInstance().boards.get(GameState.getInstance().activeItem.getBoardIndex()).remove(GameState.getInstance().activeItem, false);
      GameState.getInstance().boards.get(GameState.getInstance().activeItem.getBoardIndex()).place(GameState.getInstance().player, true);
      GameState.getInstance().activeItem = null;
      generateItem();
    }
  }

  private void calculateAttack() {

    // A hit counts only when carried has no horn and player's partner has carried's
    // profile. Any other delivery restores energy.
    if (!GameState.getInstance().carried.hasHorn() && Avatar.isSame(GameState.getInstance().player.partner, GameState.getInstance().carried.profile)) {
      GameState.incrementScore();
      // Example: attack point 10 with meat active (attackPower 2) takes 20; health 15 would fall
      // to -5, be clamped to 0 and end the round as CLEARED.
      GameState.getInstance().health -= getAttackPoint() * attackPower;
      if (GameState.getInstance().health <= 0) {
        GameState.getInstance().health  = 0;
        gameEnd();
      }

      isShowAttack = true;

      MainGame.playSound("data/sound/hit.mp3");

      // A new Timer for this single 800 ms task; it is not held in a field.
      new Timer().schedule(new AttackFlagResetTask(this), 800L);
    }
    else
    {
          recoverEnergy();
    }
  }

  private void recoverEnergy() {
    // Applies only in PLAYING with a positive recovery. Example: health 95 + 10 = 105 reaches 100,
    // so resetHealth runs and no +N flash or sound plays; health 50 + 10 = 60 flashes +10 for 800
    // ms. Called on isXPassed frames in render and after a non-hit delivery.
    if (GameState.getInstance().gameMode == ScreenPhase.PLAYING)
    {
      if (getRecoverPoint() > 0) {
        GameState.getInstance().health += getRecoverPoint();
        if (GameState.getInstance().health >= 100) {
          GameState.resetHealth();
        }
        else
        {
          isShowRecover = true;
          MainGame.playSound("data/sound/recovery.mp3");

          new Timer().schedule(new ResetRecoverTask(this), 800L);
        }
      }
    }
  }

  private void gameEnd()
  {
    // Called when health hits 0 in calculateAttack and when a delivery empties the queue in move;
    // if both happen in one move, the second call still sees health 0 and keeps CLEARED. Otherwise
    // the phase becomes CONTINUE.
    MainGame.pauseAllMusic();

    if (GameState.getInstance().health <= 0) {
      MainGame.playSound("data/sound/end_next.mp3");
      GameState.getInstance().gameMode = ScreenPhase.CLEARED;
    }
    else
    {
      MainGame.playSound("data/sound/end_continue.mp3");
      GameState.getInstance().gameMode = ScreenPhase.CONTINUE;
    }
  }

  private void moveCrowd() {
    // Steps each human on the current board with move(-1) on every is500Passed frame from render.
    for (Tile item: GameState.getInstance().getCurrentBoard().placedPieces.values()) {
      if (item.getType() == ObjectType.HUMAN) {
        Human human = (Human) item;
        // Humans are skipped only when they are horned and a freeze is active. lastStepTime
        // blocks a second step within the same totalTime.
        if (!human.hasHorn() || !isFreezeDevils) {
          if (totalTime != human.lastStepTime) {
            human.move(-1);
          }

          human.lastStepTime = totalTime;
        }
      }
    }
  }

  private void jumpToGameScreen(boolean isClear)
  {
    // Timers are cancelled before the next level opens so their pending tasks do not fire for this
    // screen; dispose comes last.
    clearTimer();
    GameProgress.openLevel(game, isClear);
    dispose();
  }

  private void movePlayerIn(){
    if (mainExitAt != -1) {
      // Only when an exit exists and currentIndex is 0 is a new player taken from queue
      // index 0 and placed at column 0 on the exit row.
      if (GameState.getInstance().currentIndex == 0) {
        // get then removeIndex shifts the rest forward, so each drawn queue member moves one slot
        // toward the exit.
        GameState.getInstance().player = GameState.getInstance().queue.get(0);
        GameState.getInstance().queue.removeIndex(0);
        GameState.getInstance().player.position = new Coordinate(mainExitAt, 0);
      }
    }
  }

  private void move(int direction) {
    if (GameState.getInstance().gameMode == ScreenPhase.PLAYING) {
      MainGame.playSound("data/sound/move.mp3");
      // action stays 0 unless player.move returns the code of what was stepped on; only KEY and
      // the item codes below react.
      int action = 0;
      switch (direction)
      {
        case 1:
          if (GameState.getInstance().player != null) {
            // Column 0 is the entry spot: up moves the player to column 1 directly, without
            // player.move, so nothing is picked up on that step.
            if (GameState.getInstance().player.position.column == 0) {
              GameState.getInstance().player.position.incrementColumn();
            }
            else {
              action = GameState.getInstance().player.move(1);
            }
          }
          else
          {
            movePlayerIn();
          }
          break;
        case 2:
          if (GameState.getInstance().player != null) {

            // Delivery needs an exit and a carried human; without them this falls through to a
            // normal down move.
            if (mainExitAt != -1 && GameState.getInstance().carried != null) {

              if (GameState.getInstance().player.position.row == mainExitAt) {
                if (GameState.getInstance().player.position.column == 1) {
                  // Leaving to column 0 needs an open exit (opened in removeKey) and
                  // currentIndex 0.
                  if (GameState.getInstance().exitWall.open
                      && GameState.getInstance().currentIndex == 0) {
                    GameState.getInstance().player.position.decrementColumn();
                  }
                } else if (GameState.getInstance().player.position.column == 0) {
                  // Reaching column 0 at the exit resolves the delivery. Then either the round
                  // goes on with the next from the queue or, if queue is empty, it ends.
                  calculateAttack();

                  // clearPlayerAndCarried runs even when calculateAttack has just ended the round;
                  // with the queue empty the round ends instead.
                  if (GameState.getInstance().queue.size != 0) {
                    GameState.clearPlayerAndCarried();
                  } else {
                    gameEnd();
                  }
                  generateDialog();
                }
              }
            }

            // player is read again because clearPlayerAndCarried() above may have changed it.
            if (GameState.getInstance().player != null && GameState.getInstance().player.position.column != 0) {
              // A player that has just stepped back to column 0 above skips this board move.
              action = GameState.getInstance().player.move(2);
            }
          }
          else
            movePlayerIn();
          break;
        case 3:
          if (GameState.getInstance().player!= null) {
            // Sideways moves are blocked at the entry column 0.
            if (GameState.getInstance().player.position.column != 0) {
              action = GameState.getInstance().player.move(3);
            }
          }
          else
            movePlayerIn();
          break;
        case 4:
          if (GameState.getInstance().player!= null) {
            if (GameState.getInstance().player.position.column != 0) {
              action = GameState.getInstance().player.move(4);
            }
          }
          else
            movePlayerIn();
          break;
      }
      // KEY is tested first; each item effect is undone by a task on its own new Timer: book 10 s,
      // meat 10 s, apple 15 s, sword 10 s.
      if (action != 0)
        if (action == ObjectType.KEY) {
          MainGame.playSound("data/sound/key.mp3");
          removeKey();
        } else if (action == ObjectType.BOOK) {
          MainGame.playSound("data/sound/book.mp3");

          removeItem();
          isFreezeDevils = true;
          new Timer().schedule(new FreezeEndTask(this), 10000);
        } else if (action == ObjectType.MEAT) {
          MainGame.playSound("data/sound/meat.mp3");

          removeItem();
          attackPower = 2;
          new Timer().schedule(new AttackPowerResetTask(this), 10000);
        } else if (action == ObjectType.FLOWER) {
          MainGame.playSound("data/sound/flower.mp3");

          removeItem();

          if (GameState.getInstance().carried != null) {
            Tile item = GameState.getInstance().carried;
            // A flower drops the carried human onto a free cell and restores player's own bubble.
            item.position = PieceSpawner.findFreeCell(GameState.getInstance().getCurrentBoard());
            GameState.getInstance().getCurrentBoard().place(item, false);
            Human human = GameState.getInstance().player;
            human.message = MainGame.mainAtlas.createSprite(human.bubbleKey, human.variant);
            GameState.getInstance().carried = null;
          }
        }
        else if (action == ObjectType.APPLE) {
        MainGame.playSound("data/sound/apple.mp3");

        removeItem();
        isShowMatch = true;
        // For 15 s a crown is drawn over the human matching player's partner.
        new Timer().schedule(new MatchFlagResetTask(this), 15000);
      }
        else if (action == ObjectType.SWORD)
        {
          MainGame.playSound("data/sound/sword.mp3");

          removeItem();
          GameState.getInstance().swordActive = true;
          new Timer().schedule(new ResetStateFlagTask(this), 10000);
        }
    }
  }

  private void renderDevil()
  {
    // Draws only outside PLAYING: the level-up fade, or the bobbing figure with panel and dialog,
    // plus the blinking tap hint.
    if (GameState.getInstance().gameMode != ScreenPhase.PLAYING) {

      if (isAngelLevelUp)
      {
        // The fade lowers alpha 0.05 per frame: from 1 about 18 frames reach 0.1, then each reset
        // to 0.9 takes about 16 more. devilNext is drawn first so it shows through, and the dialog
        // is hidden until the swap.
        devil.setAlpha(devil.getColor().a - 0.05f);
        devilNext.draw(game.batch);
        devil.draw(game.batch);

        if (devil.getColor().a <= 0.1f)
        {
          MainGame.playSound("data/sound/level_up.mp3");

          devil.setAlpha(0.9f);
          levelUpAnimationCount++;
        }

        // After four fades devilNext replaces devil, and the next non-playing frame draws the
        // panel with the level text set by generateDialog.
        if (levelUpAnimationCount >  3)
        {
          levelUpAnimationCount = 0;
          devil = devilNext;
          isAngelLevelUp = false;
        }
      }
      else {
        // Bobs 0.1 units per frame, up or down depending on is500Switched().
        if (is500Switched ())
          devil.setY(devil.getY() + 0.1f);
        else
          devil.setY(devil.getY() - 0.1f);
        devil.draw(game.batch);
        background.draw(game.batch);
        game.fontWhite.draw(game.batch, dialog, 8.0f, 98.0f);
      }

      if (is500Switched ())
        tap.draw(game.batch);
    }
  }

  @Override
  public boolean fling(float velocityX, float velocityY, int button) {

    // The axis with the larger velocity picks the direction; equal magnitudes count as vertical.
    // Positive y velocity is downward in screen coordinates, giving move(2).
    if (Math.abs(velocityX) > Math.abs(velocityY)) {
      if (velocityX > 0)
        move(4);
      else
        move(3);
    }
    else {
      if (velocityY > 0) {
        move(2);
      }
      else {
        move(1);
      }
    }
    return super.fling(velocityX, velocityY, button);
  }

  @Override
  public boolean tap(float x, float y, int count, int button) {
    // The pointer is read from Gdx.input rather than the x and y parameters, then unprojected with
    // the game viewport into the 180 x 320 world the zones use.
    Vector3 pointer = new Vector3();
    pointer.set(Gdx.input.getX(), Gdx.input.getY(), 0);

    game.camera.unproject(pointer, game.viewport.x,  game.viewport.y, game.viewport.width, game.viewport.height);

    // In START the first tap plays the level track named by currentIndex and begins play.
    if (GameState.getInstance().gameMode == ScreenPhase.START) {
      MainGame.playSound("data/sound/tap.mp3");
      MainGame.playMusic(String.format("data/sound/game%s.mp3", GameState.getInstance().currentIndex));
      GameState.getInstance().gameMode = ScreenPhase.PLAYING;
    }
    else if (GameState.getInstance().gameMode == ScreenPhase.PLAYING) {
      // Zones are tested up, down, left, right; a tap elsewhere does nothing.
      if (rectUp.contains(pointer.x, pointer.y))
        move(1);
      else if (rectDown.contains(pointer.x, pointer.y))
        move(2);
      else if (rectLeft.contains(pointer.x, pointer.y))
        move(3);
      else if (rectRight.contains(pointer.x, pointer.y))
        move(4);

    } else {
      // Any tap after the round ends: displayInterstitial reads roundEndTaps before the increment,
      // then the next level opens with isClear false only for CONTINUE.
      displayInterstitial();

      GameState.getInstance().roundEndTaps++;
      MainGame.playSound("data/sound/tap.mp3");
      if (GameState.getInstance().gameMode == ScreenPhase.CONTINUE)
        jumpToGameScreen(false);
      else
        jumpToGameScreen(true);
    }
    return true;
  }

  @Override
  public boolean keyDown(int keycode) {
    // Arrow keys map to the same directions as the touch zones; every key is still passed on to
    // super.
    if (keycode == Input.Keys.LEFT) {
      move(3);
    }
    else if (keycode == Input.Keys.RIGHT) {
      move(4);
    }
    else if (keycode == Input.Keys.UP) {
      move(1);
    }
    else if (keycode == Input.Keys.DOWN) {
      move(2);
    }
    return super.keyDown(keycode);
  }

  @Override
  public void render(float deltaTime) {
    super.render(deltaTime);

    // Per frame: timed crowd steps and energy gain, the board image, pieces, player with carried
    // human, queue, overlay, HUD and hints, then the devil scenes, all in one batch.
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    // Crowd steps and recovery run before drawing, so this frame already shows the new positions
    // and health.
    if (is500Passed())
      moveCrowd();

    if (isXPassed())
      recoverEnergy();

    game.camera.update();
    game.batch.setProjectionMatrix(game.camera.combined);
    game.batch.begin();
    // The board image is drawn without blending; blending is turned back on before the pieces.
    game.batch.disableBlending();

    GameState.getInstance().getCurrentBoard().gameBSprite.draw(game.batch);

    game.batch.enableBlending();
    for (Tile item: GameState.getInstance().getCurrentBoard().placedPieces.values()) {
      // HIDDEN pieces are neither drawn nor repositioned.
      if (item.getType() == ObjectType.HIDDEN) {
        continue;
      }
      if (item.getType() == ObjectType.HUMAN) {
        Human human = (Human) item;

        if (is250Passed()) {
          int deviation = 0;
          if (!human.hasHorn() || !isFreezeDevils) {
            deviation = MathUtils.random(0, 2);
          }
          // Board cells map to column * 24 + 46 and row * 16 - 6; for example, column 2, row 3
          // gives 94 and 42. A 0..2 jitter is added on the 250 tick and removed on the 500 tick,
          // but horned humans stay still during a freeze.
          item.getSprite().setY(deviation + (item.position.column * 24 + 46));

          if (human.hasHorn()) {
              if (isFreezeDevils)
                human.getSprite().setColor(0.0f, 0.0f, 0.5f, 0.7f);

              human.horn.setY(item.getSprite().getY());
          }
        }

        if (is500Passed()) {
          item.getSprite().setY(item.position.column * 24 + 46);
          if(human.hasHorn())
            human.horn.setY(item.getSprite().getY());
        }

        // x follows the row: row 4 gives 4 * 16 - 6 = 58.
        item.getSprite().setX(item.position.row * 16 - 6);

        item.getSprite().draw(game.batch);

        if(human.hasHorn()) {
          human.horn.setX(human.getSprite().getX());
          human.horn.draw(game.batch);
        }
        else if (isShowMatch && GameState.getInstance().player != null && Avatar.isSame(GameState.getInstance().player.partner, human.profile)) {

          crown.setX(human.getSprite().getX());
          crown.setY(human.getSprite().getY());
          crown.draw(game.batch);
        }
      }
      else if (item.getType() == ObjectType.WALL) {
        Wall wall = (Wall) item;
        // A wall is drawn only while it is closed, so an opened wall disappears.
        if (!wall.open) {
          wall.getSprite().draw(game.batch);
        }
      }
      else {
        // Any other piece type uses the same cell mapping without jitter.
        item.getSprite().setY(item.position.column * 24 + 46);
        item.getSprite().setX(item.position.row * 16 - 6);
        item.getSprite().draw(game.batch);
      }
    }

    if (GameState.getInstance().player != null) {
      //Follow position
      GameState.getInstance().player.getSprite().setX(GameState.getInstance().player.position.row * 16 - 6);
      GameState.getInstance().player.getSprite().setY(GameState.getInstance().player.position.column * 24 + 46);

      GameState.getInstance().player.msgSprite.setX(GameState.getInstance().player.getSprite().getX());
      GameState.getInstance().player.msgSprite.setY(GameState.getInstance().player.getSprite().getY() + 24.0f);

      GameState.getInstance().player.message.setX(GameState.getInstance().player.msgSprite.getX());
      GameState.getInstance().player.message.setY(GameState.getInstance().player.msgSprite.getY());

      if (GameState.getInstance().carried != null) {
        // player is shifted by +5, and carried is placed 10.666667 below that, which is 5.666667
        // below player's base.
        GameState.getInstance().player.getSprite().setX(GameState.getInstance().player.getSprite().getX() + 5.0f);
        GameState.getInstance().carried.getSprite().setX(GameState.getInstance().player.getSprite().getX() - 10.666667f);
        GameState.getInstance().carried.getSprite().setY(GameState.getInstance().player.getSprite().getY());

        GameState.getInstance().carried.getSprite().draw(game.batch);

        if(GameState.getInstance().carried.hasHorn()) {
          GameState.getInstance().carried.horn.setX(GameState.getInstance().player.getSprite().getX() - 10.666667f);
          GameState.getInstance().carried.horn.setY(GameState.getInstance().player.getSprite().getY());

          GameState.getInstance().carried.horn.draw(game.batch);
        }
      }

      GameState.getInstance().player.getSprite().draw(game.batch);
      GameState.getInstance().player.msgSprite.draw(game.batch);
      GameState.getInstance().player.message.draw(game.batch);

      // The sword is drawn over the player only while the player is not moving.
      if (GameState.getInstance().swordActive && !GameState.getInstance().player.moving) {

        handSword.setX(GameState.getInstance().player.getSprite().getX());
        handSword.setY(GameState.getInstance().player.getSprite().getY());
        handSword.draw(game.batch);
      }
    }

    // The waiting queue is shown only when currentIndex is 0, each next human 16 units further
    // left. Example: mainExitX 64 puts index 0 at 58 and index 1 at 42.
    if (GameState.getInstance().currentIndex == 0) {
      Human waiting;
      for (int i = 0; i < GameState.getInstance().queue.size; i++) {
        waiting = GameState.getInstance().queue.get(i);

        waiting.getSprite().setX(mainExitX - (i * 16) - 6.0f);

        if (is250Passed())
          waiting.getSprite().setY(30 + MathUtils.random(0, 2));
        if (is500Passed())
          waiting.getSprite().setY(30.0f);
        waiting.msgSprite.setX(waiting.getSprite().getX());
        waiting.msgSprite.setY(waiting.getSprite().getY() + 24.0f);

        waiting.message.setX(waiting.msgSprite.getX());
        waiting.message.setY(waiting.msgSprite.getY());

        waiting.getSprite().draw(game.batch);
        waiting.msgSprite.draw(game.batch);
        waiting.message.draw(game.batch);
      }
    }

    // gameCSprite is optional and drawn over the pieces and players.
    if (GameState.getInstance().getCurrentBoard().gameCSprite != null)
      GameState.getInstance().getCurrentBoard().gameCSprite.draw(game.batch);

    //Player bar
      barContainer.draw(game.batch);
    barContent1.setSize(GameState.getInstance().health, barContent1.getHeight());
    barContent1.draw(game.batch);
    // Example: score 450 gives width 45; any score above 1300 gives the full 130.
    float curWidth = GameState.getInstance().score <= 1300 ? GameState.getInstance().score / 10 : 130.0f;
    barContent2.setSize(curWidth, barContent2.getHeight());
    barContent2.draw(game.batch);

    peopleCountLayout.setText(game.fontNum, Integer.toString(GameState.getInstance().score));
    // Score at x 134 and level at x 163 along the top edge.
    game.fontNum.draw(game.batch, peopleCountLayout, 134.0f, 320.0f);
    game.fontNum.draw(game.batch, levelLayout, 163.0f,  319.0f);

    //Render tap
    moveUp.setAlpha(moveUp.getColor().a + 0.01f);
    moveUp.draw(game.batch);
    moveDown.setAlpha(moveDown.getColor().a + 0.01f);
    moveDown.draw(game.batch);
    moveLeft.setAlpha(moveLeft.getColor().a + 0.01f);
    moveLeft.draw(game.batch);
    moveRight.setAlpha(moveRight.getColor().a + 0.01f);
    moveRight.draw(game.batch);

    if (isShowAttack) {
      // Rebuilt each frame so a change in attackPower shows; x jitters by -1 to 1.
      attackCountLayout.setText(game.fontNumAlt, "-" + Integer.toString(getAttackPoint() * attackPower));
      game.fontNumAlt.draw(game.batch, attackCountLayout, barContainer.getX() + MathUtils.random(-1, 1), 319.0f);
    }

    if (isShowRecover) {
      game.fontNumAlt.draw(game.batch, recoverCountLayout, barContainer.getX(), 319.0f);
    }

    //DEVIL
    renderDevil();

    // Only with devil attacks enabled and during play; the figure bobs 1 unit per frame.
    if (getDevilAttack() && GameState.getInstance().gameMode == ScreenPhase.PLAYING)
    {
      if (is500Switched ())
        devilAttack.setY(devilAttack.getY() + 1.0f);
      else
        devilAttack.setY(devilAttack.getY() - 1.0f);

      if (isDevilAttack) {

        // Slides in 5 units per frame until it reaches the centred x (180 - width) / 2; with width
        // 60 it stops at 60 after 24 frames from -60.
        if (devilAttack.getX() < (180.0f - devilAttack.getWidth()) / 2.0f)
          devilAttack.setX(devilAttack.getX() + 5.0f);

        devilAttack.draw(game.batch);
      }

      else {
        // Retreats 5 units per frame; once past -width it is parked at -width with y reset to 70
        // and is not drawn.
        devilAttack.setX(devilAttack.getX() - 5.0f);

        if (devilAttack.getX() <= -devilAttack.getWidth()) {
          devilAttack.setX(0.0f - devilAttack.getWidth());
          devilAttack.setY(70.0f);
        }
        else {
          devilAttack.draw(game.batch);
        }
      }
    }

    game.batch.end();
  }
}
