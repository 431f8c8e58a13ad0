// Stand-in for the ad SDK's logger (short name jt): c() logs an error.
package com.google.android.gms.internal;

import android.util.Log;

public final class jt {
    public static void c(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
