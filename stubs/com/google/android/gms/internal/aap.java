// Stand-in for the ad SDK's client factory (short name aap): a(context, remote, call) makes the
// settings client through the call.
package com.google.android.gms.internal;

import android.content.Context;

public final class aap {
    public static Object a(Context context, boolean remote, aaw call) {
        return call.a();
    }
}
