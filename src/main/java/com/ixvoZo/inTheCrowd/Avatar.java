package com.ixvoZo.inTheCrowd;

public final class Avatar {
    public int index;
    public String genderKey;

    public Avatar(int index, String genderKey) {
        this.index = index;
        this.genderKey = genderKey;
    }

    public static boolean isSame(Avatar first, Avatar second) {
        // genderKey is compared by reference. The "m" and "f" literals from PieceFactory are
        // interned, so they match. Either argument being null throws.
        return first.index == second.index && first.genderKey == second.genderKey;
    }
}
