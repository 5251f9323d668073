// Stand-in for the ads SDK: the request configuration.
package adsconfig;

import java.util.List;

public final class AdConfiguration {
    public final List<String> testDeviceIds;

    public AdConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
