// Stand-in for the ads SDK: keeps the request configuration; no network work.
package com.google.android.gms.ads;

import adsconfig.AdConfiguration;

public final class MobileAds {
    public static AdConfiguration configuration;

    /** Sets the configuration that later ad requests use. */
    public static void setRequestConfiguration(AdConfiguration adConfiguration) {
        configuration = adConfiguration;
    }
}
