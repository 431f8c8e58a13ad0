// Stand-in for the ad SDK's call that creates the settings client (short name aaw).
package com.google.android.gms.internal;

import android.content.Context;

public final class aaw {
    final aap factory;
    final Context context;

    public aaw(aap factory, Context context) {
        this.factory = factory;
        this.context = context;
    }

    acg a() {
        return new acg();
    }
}
