/*
 * Fills a GameBoard with pieces at random free cells. findFreeCell picks an unoccupied inner cell;
 * scatterPieces places horn pieces there, while spawnPieces queues each new Human in GameState and
 * places a piece for its partner avatar. Each placement writes the cell that the next findFreeCell
 * call checks.
 */
package com.ixvoZo.inTheCrowd;

import com.badlogic.gdx.math.MathUtils;
import com.ixvoZo.inTheCrowd.entity.Human;
import com.ixvoZo.inTheCrowd.entity.Tile;

public class PieceSpawner {
    private static volatile PieceSpawner instance = null;

    public static PieceSpawner getInstance() {
        if (instance == null) {
            synchronized (PieceSpawner.class) {
                if (instance == null) {
                    instance = new PieceSpawner();
                }
            }
        }
        return instance;
    }

    /**
     * Precondition: at least one of the 100 inner cells must be free, or the retry loop does not
     * end.
     */
    public static Coordinate findFreeCell(GameBoard board) {
        int row;
        int column;
        do {
            // MathUtils.random bounds are inclusive, so only rows and columns 1 to 10 are drawn
            // and the border rows and columns 0 and 11 are never picked.
            row = MathUtils.random(1, 10);
            column = MathUtils.random(1, 10);
        } while (board.isOccupied(row, column));
        return new Coordinate(row, column);
    }

    public static void scatterPieces(GameBoard board, int count) {
        int i = 0;
        while (i < count) {
            Tile piece = PieceFactory.getInstance().createHornPiece(board.index, PieceSpawner.findFreeCell(board));
            board.place(piece, false);
            ++i;
        }
    }

    /**
     * Each new Human goes into queue. Its partner avatar, not the Human itself, is placed on
     * the board.
     */
    public static void spawnPieces(GameBoard board, int count, int mode) {
        int i = 0;
        while (i < count) {
            Human human = PieceFactory.getInstance().createInitialPiece(board.index, mode);
            // Queued before its partner piece is placed; the queued Human keeps the (-1, -1)
            // position createInitialPiece gave it.
            GameState.getInstance().queue.add(human);
            Avatar partner = human.partner;
            Tile piece = PieceFactory.getInstance().createPiece(partner, board.index, PieceSpawner.findFreeCell(board));
            board.place(piece, false);
            ++i;
        }
    }
}
