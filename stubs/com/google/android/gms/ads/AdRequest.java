// Stand-in for the ads SDK: an ad request, built from its builder.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdRequest {
    public final Builder builder;

    public AdRequest(Builder builder) {
        this.builder = builder;
    }

    public static final class Builder {
        public Context context;

        /** Records the context the request is made from. */
        public void setContext(Context context) {
            this.context = context;
        }
    }
}
