// Stand-in for the ad SDK's banner sizes (short name f); g is the smart banner.
package com.google.android.gms.ads;

public final class f {
    public static final f g = new f(-1, 50);
    public final int width;
    public final int height;

    public f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
