// Stand-in for the ads SDK: the same initialisation, run on the secondary executor.
package adsclient;

import android.content.Context;

public final class SecondaryInitTask extends BackgroundInitTask {
    public SecondaryInitTask(AdsInitManager manager, Context context) {
        super(manager, context);
    }
}
