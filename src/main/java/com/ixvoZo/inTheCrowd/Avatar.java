/*
 * Pairs an integer index with a gender key; isSame treats two avatars as matching only when both
 * fields are equal.
 */
package com.ixvoZo.inTheCrowd;

public final class Avatar {
    public int index;
    public String genderKey;

    public Avatar(int index, String genderKey) {
        this.index = index;
        this.genderKey = genderKey;
    }

    public static boolean isSame(Avatar first, Avatar second) {
        // Either argument being null throws.
        return first.index == second.index && first.genderKey.equals(second.genderKey);
    }
}
