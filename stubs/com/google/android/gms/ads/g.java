// Stand-in for the ad SDK's banner view (short name g): an empty view that tells its listener
// that an ad loaded each time a request is made; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class g extends FrameLayout {
    private f adSize;
    private String adUnitId;
    private AdListener adListener;
    public boolean paused;

    public g(Context context) {
        super(context);
    }

    public void setAdSize(f size) {
        adSize = size;
        setMinimumHeight(size.height);
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Loads an ad for the request. */
    public void a(d_2 request) {
        if (adListener != null) {
            adListener.b();
        }
    }

    /** Resume. */
    public void a() {
        paused = false;
    }

    /** Pause. */
    public void b() {
        paused = true;
    }
}
