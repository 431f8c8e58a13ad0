// Stand-in for the ad SDK's settings manager (short name acz): the lock a, the one instance a()
// and its client b.
package com.google.android.gms.internal;

public final class acz {
    public static final Object a = new Object();
    private static final acz instance = new acz();
    public acg b;

    public static acz a() {
        return instance;
    }
}
