// Stand-in for the ads SDK: its flags, with no remote values.
package adsutil;

import android.content.Context;

public final class AdFlags {
    public static final Flag initOnBackgroundThread = new Flag(Boolean.FALSE);
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static final class Flag {
        public final Object value;

        public Flag(Object value) {
            this.value = value;
        }
    }
}
