// Stand-in for the ad SDK's request builder (short name e): collects test devices, builds d_2.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class e {
    private final List<String> testDevices = new ArrayList<String>();

    /** Adds a test device. */
    public e a(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }

    /** Builds the request. */
    public d_2 a() {
        return new d_2(testDevices);
    }
}
