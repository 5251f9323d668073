// Stand-in for the ads SDK: an interstitial. A load always succeeds at once; showing displays
// nothing and reports shown, then dismissed, as after a real ad.
package k0;

import android.app.Activity;
import android.content.Context;

public final class a_2 {
    public final String adUnitId;
    public a.d_2 showCallback;

    public a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void a(Context context, String adUnitId, e0.e request, a.d_2 loadCallback) {
        loadCallback.f(new a_2(adUnitId));
    }

    public void b(a.d_2 callback) {
        showCallback = callback;
    }

    public void d(Activity activity) {
        if (showCallback != null) {
            showCallback.g();
            showCallback.b();
        }
    }
}
