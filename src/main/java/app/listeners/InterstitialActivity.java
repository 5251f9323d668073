package app.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

public abstract class InterstitialActivity extends Activity {
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    public static final int NO_FLAGS = 0;
    /**
     * Null until a load succeeds. It is null again after a failed load, a failed show or a
     * dismissal.
     */
    public k0.a_2 interstitialAd;

    public final void loadInterstitial(final String unitId) {
        e0.e adRequest = new e0.e(new e0.e.a_2());
        adRequest.a.a(this);
        // The callback keeps this activity and fills interstitialAd when the load completes.
        k0.a_2.a(this, unitId, adRequest, new InterstitialLoadCallback(this));
    }

    /**
     * @return <code>true</code> if the ad was scheduled for showing. Note that an ad
     * isn't actually shown unless certain conditions are met.
     */
    public final boolean showInterstitial() {
        SharedPreferences settings = getSharedPreferences("anuncio", NO_FLAGS);
        long fechaAd = settings.getLong("fecha_ultimo", 0);
        long diff = System.currentTimeMillis() - fechaAd;
        // A gap inside (0, 20000) ms counts as recent. For example, an ad shown 15 s ago gives
        // 15000, so no ad is shown. If no ad was ever shown the stored time is 0, so the gap is
        // large.
        boolean yaReciente = diff < 20000 && diff > 0;
        boolean displayed = !yaReciente && (interstitialAd != null);
        if (displayed) {
            interstitialAd.d(this);
        } else {
            // Runs before returning false, so callers see the flow already finished.
            onAdFlowFinished();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
        return displayed;
    }

    public abstract void onAdFlowFinished();

    static final class InterstitialLoadCallback extends a.d_2 {
        final InterstitialActivity activity;

        InterstitialLoadCallback(InterstitialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void f(Object interstitialAd) {
            k0.a_2 ad = (k0.a_2) interstitialAd;
            activity.interstitialAd = ad;
            Log.i("ActivityAnunciable", "onAdLoaded");
            ad.b(new InterstitialCallback(this));
        }

        @Override
        public void c(e0.j_2 adError) {
            // Handle the error
            Log.d("ActivityAnunciable", adError.toString());
            activity.interstitialAd = null;
        }
    }
}
