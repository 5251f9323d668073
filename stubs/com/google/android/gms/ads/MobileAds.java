// Stand-in for the ads SDK: keeps the request configuration; no network work.
package com.google.android.gms.ads;

public final class MobileAds {
    public static RequestConfiguration configuration;

    /** Sets the configuration that later ad requests use. */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
