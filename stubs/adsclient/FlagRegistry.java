// Stand-in for the ads SDK: reads the SDK's flags, each at the value AdFlags gives it.
package adsclient;

import adsutil.AdFlags;

public enum FlagRegistry {
    INSTANCE;

    public final Reader reader = new Reader();

    public static final class Reader {
        public Object read(AdFlags.Flag flag) {
            return flag.value;
        }
    }
}
