/*
 * Plays a four-scene story, animated frame by frame in render and advanced by taps in touchUp. The
 * scene field picks the branch in render, which moves sprites by fixed per-frame steps and changes
 * scene on its own only from 3 to 4; touchUp moves scene 1 to 2 and 2 to 3, and leaves for
 * MainMenuScreen from scene 4. messageIndex is shared between scenes, so each switch resets it.
 * fadeSprite is reused as a black fade-in over the room, a black fade-out after the walk and a
 * white wash behind the devil king.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.ixvoZo.inTheCrowd.util.Messages;

public final class StoryScreen2 extends BaseScreen implements InputProcessor {
    /**
     * Indexes dreamTexts in scene 1 and roomTexts in scene 2; touchUp resets it to 0 on each
     * switch, and scene 4 forces it to 4 once the devil king is fully grown.
     */
    private int messageIndex = 0;
    /**
     * Counts frames where is500Passed returns true while the room blinks in scene 2; room captions
     * and taps wait until it reaches 3.
     */
    private int blinkCount = 0;
    /**
     * Baseline y for walkers in scene 3, jittered by a random 0 to 2 (0 to 1 after the meeting);
     * manSprite and companionSprite start at y 46 and reach this line only on their first jitter.
     */
    private int walkY = 76;
    /**
     * Red channel of the scene 3 sky tint, raised 0.0004 per frame until 0.85, about 1000 frames
     * from 0.45.
     */
    private float skyRed = 0.45f;
    // 1: dream, 2: room, 3: walk through the crowd, 4: devil king
    private int scene = 1;
    /**
     * Set once manSprite reaches companionSprite in scene 3; switches render from the approach
     * phases to the pair walking off together.
     */
    private boolean companionMet = false;
    private Array<String> dreamTexts;
    private GlyphLayout dreamLayout;
    private Sprite lightSprite;
    private Sprite adSprite;
    private Sprite tapSprite;
    private Array<String> roomTexts;
    private GlyphLayout roomLayout;
    private Sprite endSprite;
    private Sprite endBlinkSprite;
    private Sprite fadeSprite;
    private Array<String> endTexts;
    private GlyphLayout endLayout;
    private Sprite skySprite;
    private Sprite mainSprite;
    private Sprite messageSprite;
    private Sprite bubbleSprite;
    private Sprite manSprite;
    private Sprite companionSprite;
    /**
     * 24 walkers: slots 0 to 11 use human/f_f regions 0 to 11, slots 12 to 23 use human/m_f
     * regions 0 to 11.
     */
    private Sprite[] crowd;
    private Sprite devilKingSprite;

    /**
     * Builds every sprite and text for all four scenes up front, so render only moves and draws
     * them; positions are in the 180 by 320 world that touchUp also tests against.
     */
    public StoryScreen2(MainGame game) {
        super(game);
        GameState.getInstance().platform.refreshBanner();
        this.scene = 1;
        this.dreamTexts = new Array<String>(6);
        this.dreamTexts.add(Messages.format("dream1"));
        this.dreamTexts.add(Messages.format("dream2"));
        this.dreamTexts.add(Messages.format("dream3"));
        this.dreamTexts.add(Messages.format("dream4"));
        this.dreamTexts.add(Messages.format("dream5"));
        this.dreamTexts.add(Messages.format("dream6"));
        game.reloadFonts();
        game.fontWhite.getData().setScale(0.6f);
        this.dreamLayout = new GlyphLayout();
        this.dreamLayout.setText(game.fontWhite, this.dreamTexts.get(this.messageIndex));
        this.lightSprite = MainGame.mainAtlas.createSprite("light");
        this.lightSprite.setScale(2.0f);
        this.lightSprite.setAlpha(0.3f);
        // Centered using its unscaled width: a 60-wide region gets x (180 - 60) / 2 = 60.
        this.lightSprite.setX((180.0f - this.lightSprite.getWidth()) / 2.0f);
        this.lightSprite.setY(180.0f);
        // Shares lightSprite's corner and is tinted black, so it draws as a dark shape over the
        // light.
        this.adSprite = MainGame.mainAtlas.createSprite("ad/ad", 11);
        this.adSprite.setY(this.lightSprite.getY());
        this.adSprite.setX(this.lightSprite.getX());
        this.adSprite.setColor(0.0f, 0.0f, 0.0f, 1.0f);
        this.tapSprite = MainGame.mainAtlas.createSprite("tap");
        this.tapSprite.setY(32.0f);
        // Right-aligned with an 8-unit margin: a 24-wide tap sprite lands at x 148.
        this.tapSprite.setX(180.0f - this.tapSprite.getWidth() - 8.0f);
        this.roomTexts = new Array<String>(4);
        this.roomTexts.add(Messages.format("room1"));
        this.roomTexts.add(Messages.format("room2"));
        this.roomTexts.add(Messages.format("room3"));
        this.roomTexts.add(Messages.format("room4"));
        this.roomLayout = new GlyphLayout();
        this.roomLayout.setText(game.fontWhite, this.dreamTexts.get(this.messageIndex));
        this.endSprite = MainGame.mainAtlas.createSprite("end", 0);
        this.endSprite.setX(0.0f);
        this.endSprite.setY(0.0f);
        this.endBlinkSprite = MainGame.mainAtlas.createSprite("end", 1);
        this.endBlinkSprite.setX(0.0f);
        this.endBlinkSprite.setY(0.0f);
        // Starts opaque black so scene 2 can fade it out over the room.
        this.fadeSprite = MainGame.mainAtlas.createSprite("background");
        scale(this.fadeSprite, 180.0f, 320.0f);
        this.fadeSprite.setY(0.0f);
        this.fadeSprite.setX(0.0f);
        this.fadeSprite.setColor(0.0f, 0.0f, 0.0f, 1.0f);
        this.endTexts = new Array<String>(5);
        this.endTexts.add(Messages.format("end1"));
        this.endTexts.add(Messages.format("end2"));
        this.endTexts.add(Messages.format("end3"));
        this.endTexts.add(Messages.format("end4"));
        this.endTexts.add(Messages.format("end5"));
        this.endLayout = new GlyphLayout();
        this.skySprite = MainGame.mainAtlas.createSprite("background");
        scale(this.skySprite, 180.0f, 320.0f);
        this.skySprite.setX(0.0f);
        this.skySprite.setY(0.0f);
        this.mainSprite = MainGame.mainAtlas.createSprite("main");
        this.messageSprite = MainGame.mainAtlas.createSprite("msg/msg");
        this.bubbleSprite = MainGame.mainAtlas.createSprite("msg/pb", 0);
        this.manSprite = MainGame.mainAtlas.createSprite("man");
        // Flipped and parked just off the left edge at x -16; scene 3 walks it in from there.
        this.manSprite.flip(true, false);
        this.manSprite.setX(-16.0f);
        this.manSprite.setY(46.0f);
        this.companionSprite = MainGame.mainAtlas.createSprite("ad/ad", 8);
        // Starts 16 units past the right edge of the 180-wide screen.
        this.companionSprite.setX(196.0f);
        this.companionSprite.setY(46.0f);
        this.crowd = new Sprite[24];
        int i = 0;
        while (i <= 11) {
            this.crowd[i] = MainGame.mainAtlas.createSprite(String.format("human/%s_%s", "f", "f"), i);
            ++i;
        }
        i = 0;
        while (i <= 11) {
            this.crowd[i + 12] = MainGame.mainAtlas.createSprite(String.format("human/%s_%s", "m", "f"), i);
            ++i;
        }
        // Lines the crowd up off the right edge 16 units apart: slot 0 at x 180, slot 11 at 356,
        // slot 23 at 548.
        i = 0;
        while (i < this.crowd.length) {
            this.crowd[i].setX(i * 16 + 180);
            this.crowd[i].setY(76.0f);
            ++i;
        }
        // Starts at the right edge at a tenth of its size; scene 4 slides it left and grows it.
        this.devilKingSprite = MainGame.mainAtlas.createSprite("devil_king");
        this.devilKingSprite.setY(150.0f);
        this.devilKingSprite.setX(180.0f);
        this.devilKingSprite.setScale(0.1f);
        MainGame.playMusic("data/sound/story.mp3");
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public final float getDurationXValue() {
        return 0.65f;
    }

    @Override
    public final void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.game.camera.update();
        this.game.batch.setProjectionMatrix(this.game.camera.combined);
        this.game.batch.begin();
        this.game.batch.disableBlending();
        this.game.batch.enableBlending();
        // Scene 1, the dream: touchUp switches to scene 2 instead of passing index 5, so this
        // guard holds throughout the scene.
        if (this.scene == 1) {
            if (this.messageIndex < 6) {
                // While isXSwitched is true the light grows 1% per frame and dims by 0.005 down to
                // about 0.2; otherwise it shrinks 1% and brightens by 0.01 up to about 0.5. The
                // steps do not cancel: one frame of each takes scale 2.0 to 1.9998.
                if (this.isXSwitched()) {
                    this.lightSprite.setScale(this.lightSprite.getScaleX() * 1.01f);
                    if (this.lightSprite.getColor().a >= 0.2f) {
                        this.lightSprite.setAlpha(this.lightSprite.getColor().a - 0.005f);
                    }
                } else {
                    this.lightSprite.setScale(this.lightSprite.getScaleX() * 0.99f);
                    if (this.lightSprite.getColor().a <= 0.5f) {
                        this.lightSprite.setAlpha(this.lightSprite.getColor().a + 0.01f);
                    }
                }
                this.lightSprite.draw(this.game.batch);
                this.adSprite.draw(this.game.batch);
                this.dreamLayout.setText(this.game.fontWhite, this.dreamTexts.get(this.messageIndex));
                // Captions are centered across the 180-unit width at y 300; a 120-wide caption
                // starts at x 30.
                this.game.fontWhite.draw(this.game.batch, this.dreamLayout, (180.0f - this.dreamLayout.width) / 2.0f, 300.0f);
                if (this.is500Switched()) {
                    this.tapSprite.draw(this.game.batch);
                }
            }
        } else if (this.scene == 2) {
            // Scene 2, the room: the black overlay first loses 0.025 per frame, about 39 frames
            // from 1.0, with the room and its blink frame drawn beneath it.
            if (this.fadeSprite.getColor().a > 0.025f) {
                this.fadeSprite.setAlpha(this.fadeSprite.getColor().a - 0.025f);
                this.endSprite.draw(this.game.batch);
                this.endBlinkSprite.draw(this.game.batch);
                this.fadeSprite.draw(this.game.batch);
            } else if (this.blinkCount < 3) {
                this.endSprite.draw(this.game.batch);
                if (!this.is500Switched()) {
                    this.endBlinkSprite.draw(this.game.batch);
                }
                if (this.is500Passed()) {
                    ++this.blinkCount;
                }
            } else {
                // After the blinks, room captions show and touchUp starts accepting taps; the
                // overlay is no longer drawn, so its last bit of alpha vanishes at once.
                this.endSprite.draw(this.game.batch);
                this.roomLayout.setText(this.game.fontWhite, this.roomTexts.get(this.messageIndex));
                this.game.fontWhite.draw(this.game.batch, this.roomLayout, (180.0f - this.roomLayout.width) / 2.0f, 300.0f);
                if (this.is500Switched()) {
                    this.tapSprite.draw(this.game.batch);
                }
            }
        } else if (this.scene == 3) {
            // Scene 3: the sky is drawn with blending off as an opaque backdrop, then blending is
            // restored for everything drawn over it.
            this.game.batch.disableBlending();
            if (this.skyRed < 0.85f) {
                this.skyRed += 4.0E-4f;
            }
            this.skySprite.setColor(this.skyRed, 0.8666667f, 1.0f, 1.0f);
            this.skySprite.draw(this.game.batch);
            this.game.batch.enableBlending();
            this.mainSprite.draw(this.game.batch);
            if (!this.companionMet) {
                // Phase one: the man walks right 0.5 per frame from x -16 until he passes 80,
                // which takes 193 frames and leaves him at 80.5.
                if (this.manSprite.getX() <= 80.0f) {
                    this.manSprite.setX(this.manSprite.getX() + 0.5f);
                    if (this.is250Passed()) {
                        this.manSprite.setY(this.walkY + MathUtils.random(0, 2));
                    }
                    this.manSprite.draw(this.game.batch);
                } else if (this.crowd[this.crowd.length - 1].getX() > -16.0f) {
                    this.manSprite.draw(this.game.batch);
                    int i = 0;
                    while (i < this.crowd.length) {
                        this.crowd[i].setX(this.crowd[i].getX() - 0.5f);
                        // On a frame where both is250Passed and is500Passed return true, the
                        // walker ends on walkY, because the reset runs second.
                        if (this.is250Passed()) {
                            this.crowd[i].setY(this.walkY + MathUtils.random(0, 2));
                        }
                        if (this.is500Passed()) {
                            this.crowd[i].setY(this.walkY);
                        }
                        this.crowd[i].draw(this.game.batch);
                        ++i;
                    }
                    // Captions follow the crowd: end1 while slot 0 is at 120 or beyond (first 120
                    // frames), then end2 while slot 11 is (to frame 472), then end3 while slot 23
                    // is (to frame 856), then none.
                    if (this.crowd[0].getX() >= 120.0f) {
                        this.endLayout.setText(this.game.fontWhite, this.endTexts.get(0));
                        this.game.fontWhite.draw(this.game.batch, this.endLayout, (180.0f - this.endLayout.width) / 2.0f, 300.0f);
                    } else if (this.crowd[11].getX() >= 120.0f) {
                        this.endLayout.setText(this.game.fontWhite, this.endTexts.get(1));
                        this.game.fontWhite.draw(this.game.batch, this.endLayout, (180.0f - this.endLayout.width) / 2.0f, 300.0f);
                    } else if (this.crowd[23].getX() >= 120.0f) {
                        this.endLayout.setText(this.game.fontWhite, this.endTexts.get(2));
                        this.game.fontWhite.draw(this.game.batch, this.endLayout, (180.0f - this.endLayout.width) / 2.0f, 300.0f);
                    }
                } else if (this.companionSprite.getX() > this.manSprite.getX() + 16.0f) {
                    this.companionSprite.setX(this.companionSprite.getX() - 0.5f);
                    if (this.is250Passed()) {
                        this.companionSprite.setY(this.walkY + MathUtils.random(0, 2));
                    }
                    this.companionSprite.draw(this.game.batch);
                    if (this.is250Passed() && this.companionSprite.getX() < 175.0f) {
                        this.manSprite.setY(this.walkY + MathUtils.random(0, 2));
                    }
                    this.manSprite.draw(this.game.batch);
                    if (this.companionSprite.getX() >= 90.0f && this.companionSprite.getX() <= 160.0f) {
                        this.endLayout.setText(this.game.fontWhite, this.endTexts.get(3));
                        this.game.fontWhite.draw(this.game.batch, this.endLayout, (180.0f - this.endLayout.width) / 2.0f, 300.0f);
                    }
                } else {
                    // The meeting: the man jumps to the companion's x, and this second flip undoes
                    // the constructor's, so he is drawn unflipped from here on.
                    this.manSprite.setX(this.companionSprite.getX());
                    this.companionMet = true;
                    this.manSprite.flip(true, false);
                }
            } else if (this.companionSprite.getX() > -16.0f) {
                this.companionSprite.setX(this.companionSprite.getX() - 0.5f);
                this.manSprite.setX(this.companionSprite.getX() - 8.0f + 1.0f);
                if (this.is250Passed()) {
                    this.companionSprite.setY(this.walkY + MathUtils.random(0, 1));
                    this.manSprite.setY(this.walkY + MathUtils.random(0, 1));
                }
                this.messageSprite.setX(this.manSprite.getX() + 8.0f);
                this.bubbleSprite.setX(this.manSprite.getX() + 8.0f);
                this.messageSprite.setY(this.manSprite.getY() + 24.0f);
                this.bubbleSprite.setY(this.manSprite.getY() + 24.0f);
                this.messageSprite.draw(this.game.batch);
                this.bubbleSprite.draw(this.game.batch);
                this.companionSprite.draw(this.game.batch);
                this.manSprite.draw(this.game.batch);
            } else if (this.fadeSprite.getColor().a < 0.9f) {
                this.fadeSprite.setAlpha(this.fadeSprite.getColor().a + 0.025f);
                this.fadeSprite.draw(this.game.batch);
            } else {
                this.scene = 4;
                // Retinted white at low alpha for scene 4, which adds 0.02 per frame up to 1.
                this.fadeSprite.setColor(1.0f, 1.0f, 1.0f, 0.1f);
                MainGame.playMusic("data/sound/story.mp3");
            }
        } else {
            // Scene 4: the white wash rises by 0.02 per frame, capped at 1, reaching it about 45
            // frames after 0.1.
            this.fadeSprite.setAlpha(Math.min(1.0f, this.fadeSprite.getColor().a + 0.02f));
            this.fadeSprite.draw(this.game.batch);
            // Slides left 1 per frame from 180 and stops at 85, after 95 frames.
            if (this.devilKingSprite.getX() > 85.0f) {
                this.devilKingSprite.setX(this.devilKingSprite.getX() - 1.0f);
            }
            // Grows by 0.05 per frame from 0.1, about 118 frames to reach 6; only then do the last
            // caption and tap hint appear, and setting messageIndex to 4 here is what lets touchUp
            // leave the screen.
            if (this.devilKingSprite.getScaleX() < 6.0f) {
                this.devilKingSprite.setScale(this.devilKingSprite.getScaleX() + 0.05f);
            } else {
                this.messageIndex = 4;
                this.endLayout.setText(this.game.fontWhite, this.endTexts.get(this.messageIndex));
                this.game.fontWhite.draw(this.game.batch, this.endLayout, (180.0f - this.endLayout.width) / 2.0f, 300.0f);
                if (this.is500Switched()) {
                    this.tapSprite.draw(this.game.batch);
                }
            }
            // Throughout scene 4, y rises 0.3 per frame while is500Switched is true and falls 0.3
            // otherwise.
            if (this.is500Switched()) {
                this.devilKingSprite.setY(this.devilKingSprite.getY() + 0.3f);
            } else {
                this.devilKingSprite.setY(this.devilKingSprite.getY() - 0.3f);
            }
            this.devilKingSprite.draw(this.game.batch);
        }
        this.game.batch.end();
    }

    @Override
    public final boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // The pointer is read from Gdx.input and unprojected through the game's camera and
        // viewport into world units, so a tap counts only inside the 180 by 320 area.
        Vector3 touchPoint = new Vector3();
        touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f);
        this.game.camera.unproject(touchPoint, this.game.viewport.x, this.game.viewport.y, this.game.viewport.width, this.game.viewport.height);
        if (new Rectangle(0.0f, 0.0f, 180.0f, 320.0f).contains(touchPoint.x, touchPoint.y)) {
            // Scene 1: each tap shows the next dream text; the tap on the sixth moves to scene 2
            // with messageIndex back at 0.
            if (this.scene == 1) {
                if (this.messageIndex < 5) {
                    ++this.messageIndex;
                } else {
                    this.messageIndex = 0;
                    this.scene = 2;
                }
            } else if (this.scene == 2) {
                // Scene 2 ignores taps until blinkCount reaches 3; the tap on the fourth room text
                // resets both counters, clears the overlay for scene 3's fade-out and switches to
                // the main music.
                if (this.blinkCount >= 3) {
                    if (this.messageIndex < 3) {
                        ++this.messageIndex;
                    } else {
                        this.messageIndex = 0;
                        this.blinkCount = 0;
                        this.scene = 3;
                        this.fadeSprite.setAlpha(0.0f);
                        MainGame.playMusic("data/sound/main.mp3");
                    }
                }
            } else if (this.scene == 4 && this.messageIndex == 4) {
                this.game.setScreen(new MainMenuScreen(this.game));
                this.dispose();
            }
        }
        // Always reports the touch as not handled.
        return false;
    }
}
