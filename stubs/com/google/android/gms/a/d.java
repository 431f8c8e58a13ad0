// Stand-in for the ad SDK's object wrapper (short name d): wraps an object to hand to the SDK.
package com.google.android.gms.a;

public final class d {
    public final Object wrapped;

    private d(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static d a(Object object) {
        return new d(object);
    }
}
