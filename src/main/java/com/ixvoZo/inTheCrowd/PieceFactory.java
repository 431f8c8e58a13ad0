/*
 * Builds Human pieces with random avatars: createInitialPiece for new arrivals, createHornPiece
 * for horned board pieces, and createPiece for a given avatar at a given position. The builders
 * are static; getInstance lazily creates one shared instance through double-checked locking on a
 * volatile field.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.math.MathUtils;
import com.ixvoZo.inTheCrowd.entity.Human;

public class PieceFactory {
    private static volatile PieceFactory instance = null;

    public static Human createInitialPiece(int boardIndex, int mode) {
        // Gender and bubble key are random defaults; only mode 1 overrides the key.
        String gender = MathUtils.randomBoolean() ? "m" : "f";
        String bubbleKey = MathUtils.randomBoolean() ? "msg/ha" : "msg/pa";
        int bubbleIndex = -1;
        int avatarIndex = -1;
        // Mode 1 forces the msg/pa bubble and draws avatar and bubble indices from 0 to 5
        // inclusive; mode 2 keeps the random key with the same range; mode 3 widens both to 0 to
        // 11; any other mode leaves both at -1.
        if (mode == 1) {
            bubbleKey = "msg/pa";
            avatarIndex = MathUtils.random(0, 5);
            bubbleIndex = MathUtils.random(0, 5);
        } else if (mode == 2) {
            avatarIndex = MathUtils.random(0, 5);
            bubbleIndex = MathUtils.random(0, 5);
        } else if (mode == 3) {
            avatarIndex = MathUtils.random(0, 11);
            bubbleIndex = MathUtils.random(0, 11);
        }
        // Position (-1, -1) keeps the new piece off the grid.
        return new Human(new Avatar(avatarIndex, gender), boardIndex, new Coordinate(-1, -1), bubbleKey, bubbleIndex);
    }

    public static Human createHornPiece(int boardIndex, Coordinate position) {
        int avatarIndex = MathUtils.random(0, 11);
        String gender = MathUtils.randomBoolean() ? "m" : "f";
        // Horn pieces have no bubble (null key, index -1) and always use the full 0 to 11 avatar
        // range.
        Human human = new Human(new Avatar(avatarIndex, gender), boardIndex, position, null, -1);
        human.horn = MainGame.mainAtlas.createSprite("horn");
        return human;
    }

    public static Human createPiece(Avatar avatar, int boardIndex, Coordinate position) {
        return new Human(avatar, boardIndex, position, null, -1);
    }

    /**
     * The volatile field and the second null check inside the lock keep two threads from each
     * creating an instance.
     */
    public static PieceFactory getInstance() {
        if (instance == null) {
            synchronized (PieceFactory.class) {
                if (instance == null) {
                    instance = new PieceFactory();
                }
            }
        }
        return instance;
    }
}
