// Stand-in for the ad SDK's ad request (short name d): the test devices it was built with.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    public final List<String> testDevices;

    d_2(List<String> testDevices) {
        this.testDevices = new ArrayList<String>(testDevices);
    }
}
