// Stand-in for the ads SDK: the request configuration.
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    public final List<String> testDeviceIds;

    public RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
