// Stand-in for the ad SDK's listener of ad events; b() is called when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void b() {
    }
}
