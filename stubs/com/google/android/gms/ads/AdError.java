// Stand-in for the ads SDK: why an ad failed to show. The stand-in never fails a show.
package com.google.android.gms.ads;

public class AdError {
}
