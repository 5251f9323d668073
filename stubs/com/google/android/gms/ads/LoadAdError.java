// Stand-in for the ads SDK: an ad's load error. The stand-in never fails a load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
}
