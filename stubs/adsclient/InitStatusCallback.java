// Stand-in for the ads SDK: the service reports through it that initialisation is done.
package adsclient;

public final class InitStatusCallback {
    public final AdsInitManager manager;

    public InitStatusCallback(AdsInitManager manager) {
        this.manager = manager;
    }

    public void onInitialized() {
        manager.complete();
    }
}
