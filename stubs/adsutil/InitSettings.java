// Stand-in for the ads SDK: where initialisation may run; both off, so it runs on the caller.
package adsutil;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InitSettings {
    public static final AtomicBoolean backgroundInit = new AtomicBoolean(false);
    public static final AtomicBoolean executorInit = new AtomicBoolean(false);
}
