// Stand-in for the ads SDK: the initialisation state that MainActivity drives.
package adsclient;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public final class AdsInitManager {
    private static AdsInitManager instance;

    public final Object lock = new Object();
    public final Object serviceLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List<OnInitializationCompleteListener> pendingListeners = new ArrayList<>();
    public AdsService service;

    public static synchronized AdsInitManager getInstance() {
        if (instance == null) {
            instance = new AdsInitManager();
        }
        return instance;
    }

    public boolean getStatus() {
        synchronized (lock) {
            return initialized;
        }
    }

    public void connectService(Context context) {
        if (service == null) {
            service = new AdsService();
        }
    }

    /** Runs initialisation through the connected service, whose callbacks complete it. */
    public void initializeNow(Context context) {
        service.initialize();
    }

    /** Marks the manager initialised and tells each queued listener once. */
    void complete() {
        List<OnInitializationCompleteListener> listeners;
        synchronized (lock) {
            initialized = true;
            initializing = false;
            listeners = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        InitializationStatus status = new InitializationStatus();
        for (OnInitializationCompleteListener listener : listeners) {
            listener.onInitializationComplete(status);
        }
    }
}
