// Stand-in for the ad SDK's interstitial (short name j): loading marks it loaded, showing counts
// the show and uses the ad up; no network, nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;

public final class j {
    private String adUnitId;
    private boolean loaded;
    public int shown;

    public j(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void loadAd(d_2 request) {
        loaded = adUnitId != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            shown++;
        }
    }
}
