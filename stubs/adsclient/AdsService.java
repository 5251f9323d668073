// Stand-in for the ads SDK: the settings service; it initialises at once, with no network work.
package adsclient;

import android.os.RemoteException;

import adsutil.AdapterProvider;

import java.util.ArrayList;
import java.util.List;

public final class AdsService {
    public final List<InitStatusCallback> callbacks = new ArrayList<>();
    public AdapterProvider adapterProvider;

    public void addInitListener(InitStatusCallback callback) throws RemoteException {
        callbacks.add(callback);
    }

    public void setAdapterProvider(AdapterProvider provider) throws RemoteException {
        adapterProvider = provider;
    }

    void initialize() {
        for (InitStatusCallback callback : new ArrayList<>(callbacks)) {
            callback.onInitialized();
        }
    }
}
