// Stand-in for the ad SDK's settings client (short name acg): b() initializes it, a(appId,
// callback) records the app id and runs the callback once initialized; no network.
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.a.d;

public final class acg {
    public boolean initialized;
    public String appId;

    public void b() throws RemoteException {
        initialized = true;
    }

    public void a(String appId, d callback) throws RemoteException {
        this.appId = appId;
        if (initialized && callback.wrapped instanceof Runnable) {
            ((Runnable) callback.wrapped).run();
        }
    }
}
