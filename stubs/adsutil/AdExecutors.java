// Stand-in for the ads SDK: the executors that initialisation may run on.
package adsutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    public static final Executor secondaryExecutor = Executors.newSingleThreadExecutor();
}
