/*
 * Base activity that loads one interstitial ad and decides when to show it, allowing at most one
 * show per 20 seconds. loadInterstitial starts an asynchronous load whose callback stores the ad
 * in interstitialAd and attaches an InterstitialCallback. showInterstitial then either shows that
 * ad or calls onAdFlowFinished at once, and InterstitialCallback calls onAdFlowFinished when a
 * shown ad closes or fails, so subclasses get that call on every path.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public abstract class InterstitialActivity extends Activity {
    /**
     * Null until a load succeeds, and set back to null after a failed load or once a shown ad is
     * dismissed or fails to show.
     */
    public InterstitialAd interstitialAd;

    public final void loadInterstitial(final String unitId) {
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        adRequest.builder.setContext(this);
        // The callback holds this activity so the loaded ad can be stored on it when loading
        // completes.
        InterstitialAd.load(this, unitId, adRequest, new InterstitialLoadCallback(this));
    }

    /**
     * @return <code>true</code> if the ad was scheduled for showing. Note that an ad
     * isn't actually shown unless certain conditions are met.
     */
    public final boolean showInterstitial() {
        SharedPreferences settings = getSharedPreferences("anuncio", Context.MODE_PRIVATE);
        long fechaAd = settings.getLong("fecha_ultimo", 0);
        // "fecha_ultimo" is written when an ad appears; with no stored value it reads 0, so diff
        // is the whole current time and counts as not recent. Example: an ad shown 5000 ms ago
        // gives diff 5000, recent, so no ad now; a negative diff from a stored time ahead of the
        // clock also counts as not recent.
        long diff = System.currentTimeMillis() - fechaAd;
        boolean yaReciente = diff < 20000 && diff > 0;
        boolean displayed = !yaReciente && (interstitialAd != null);
        if (displayed) {
            interstitialAd.show(this);
        } else {
            // Without a ad to show, the subclass continues right away instead of waiting for a
            // dismissal callback.
            onAdFlowFinished();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
        return displayed;
    }

    public abstract void onAdFlowFinished();

    static final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        final InterstitialActivity activity;

        InterstitialLoadCallback(InterstitialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            activity.interstitialAd = interstitialAd;
            Log.i("ActivityAnunciable", "onAdLoaded");
            // The content callback gets this load callback so it can reach the activity and clear
            // its ad after showing.
            interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // Handle the error
            Log.d("ActivityAnunciable", adError.toString());
            activity.interstitialAd = null;
        }
    }
}
