// Stand-in for the ad SDK's rewarded video ad (short name b): loading marks it loaded; no network.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.d_2;

public final class b {
    private boolean loaded;

    public b(Context context) {
    }

    public void loadAd(String adUnitId, d_2 request) {
        loaded = adUnitId != null;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
