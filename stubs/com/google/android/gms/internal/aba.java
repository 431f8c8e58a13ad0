// Stand-in for the ad SDK's registry of factories (short name aba): b() gives the client factory.
package com.google.android.gms.internal;

public final class aba {
    private static final aap factory = new aap();

    public static aap b() {
        return factory;
    }
}
