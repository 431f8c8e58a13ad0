/*
 * Mutable row and column pair whose column can be stepped by one in place; nothing here limits
 * either value's range.
 */
package com.ixvoZo.inTheCrowd;

public final class Coordinate {
    public int row;
    public int column;

    public Coordinate(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public final void incrementColumn() {
        ++this.column;
    }

    public final void decrementColumn() {
        --this.column;
    }
}
