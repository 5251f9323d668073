// Stand-in for the ads SDK: initialises on the executor that runs it.
package adsclient;

import android.content.Context;

public class BackgroundInitTask implements Runnable {
    public final AdsInitManager manager;
    public final Context context;

    public BackgroundInitTask(AdsInitManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.initializeNow(context);
    }
}
