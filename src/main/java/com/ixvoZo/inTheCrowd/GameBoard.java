/*
 * Holds one board's 12 by 12 grid of position keys, the placed tiles mapped by those keys, and the
 * board's sprites and music. place can add a tile to placedPieces and always writes its key into
 * the tile's cell; isOccupied tests that cell; remove clears it. Keys of FIXED tiles are
 * remembered, and remove leaves their cells marked even when it drops the tile from the map. The
 * cellOnly flag lets a caller update only the grid mark without touching the map.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ixvoZo.inTheCrowd.entity.ObjectType;
import com.ixvoZo.inTheCrowd.entity.Tile;

import java.util.concurrent.ConcurrentHashMap;

public final class GameBoard {
    Sprite gameBSprite;
    Sprite gameCSprite;
    public ConcurrentHashMap<String, Tile> placedPieces;
    /**
     * Must hold the board number before init runs, since init uses it for the game_b and game_c
     * atlas regions and the music path; the int constructor therefore assigns it first.
     */
    int index = 0;
    private String[][] cells;
    /**
     * Position keys of FIXED tiles; place adds each key once, and nothing in this class removes
     * them.
     */
    private com.badlogic.gdx.utils.Array<String> occupiedKeys;

    public GameBoard() {
        this.init();
    }

    public GameBoard(int index) {
        this.index = index;
        this.init();
    }

    private void init() {
        this.occupiedKeys = new com.badlogic.gdx.utils.Array<String>();
        this.cells = new String[12][12];
        int row = 0;
        while (row <= 11) {
            int column = 0;
            while (column <= 11) {
                this.cells[row][column] = null;
                ++column;
            }
            ++row;
        }
        this.placedPieces = new ConcurrentHashMap<String, Tile>();
        // createSprite returns null when the atlas has no region for this board, in which case
        // gameCSprite stays null.
        this.gameBSprite = MainGame.mainAtlas.createSprite("game_b", this.index);
        this.gameCSprite = MainGame.mainAtlas.createSprite("game_c", this.index);
        if (GameState.getInstance().soundEnabled) {
            // One music track per board, loaded only when sound is enabled and cached in
            // MainGame.assets by path, so later boards reuse it.
            String path = String.format("data/sound/game%s.mp3", this.index);
            if (!MainGame.assets.containsKey(path)) {
                MainGame.assets.put(path, Gdx.audio.newMusic(Gdx.files.internal(path)));
                // Looping is set and the track stopped right after creation, so nothing plays
                // until another caller starts it.
                MainGame.assets.get(path).setLooping(true);
                MainGame.assets.get(path).stop();
            }
        }
    }

    public final void place(Tile tile, boolean cellOnly) {
        if (!cellOnly) {
            // The loop ends once putIfAbsent returns non-null: for a new key the first call stores
            // the tile and the second returns it; for a key already mapped, the existing tile is
            // kept and the new one is not stored.
            for (Tile existing = null; existing == null; existing = this.placedPieces.putIfAbsent(tile.getPosKey(), tile)) {
            }
        }
        // The contains check keeps each FIXED key in the list only once.
        if (tile.getType() == ObjectType.FIXED && !this.occupiedKeys.contains(tile.getPosKey(), false)) {
            this.occupiedKeys.add(tile.getPosKey());
        }
        // tile.position must lie within 0 to 11 on both axes, or the array access throws.
        this.cells[tile.position.row][tile.position.column] = tile.getPosKey();
    }

    public final boolean isOccupied(int row, int column) {
        return this.cells[row][column] != null;
    }

    /**
     * A FIXED tile's cell stays occupied, so findFreeCell will not reuse it.
     */
    public final void remove(Tile tile, boolean cellOnly) {
        if (!this.occupiedKeys.contains(tile.getPosKey(), false)) {
            this.cells[tile.position.row][tile.position.column] = null;
        }
        if (!cellOnly) {
            this.placedPieces.remove(tile.getPosKey());
        }
    }
}
