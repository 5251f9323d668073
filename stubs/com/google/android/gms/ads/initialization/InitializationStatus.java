// Stand-in for the ads SDK: the state of a finished initialisation; there are no adapters to
// report on.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
