// Stand-in for the ad SDK's initialization callback (short name ada): marks the launch done.
package com.google.android.gms.internal;

import android.content.Context;

public final class ada implements Runnable {
    final acz manager;
    final Context context;
    public boolean done;

    public ada(acz manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        done = true;
    }
}
