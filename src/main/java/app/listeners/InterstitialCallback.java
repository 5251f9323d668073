/*
 * Reacts to the full-screen lifecycle of a shown interstitial, reaching the owning
 * InterstitialActivity through the load callback that created it. The show records the time that
 * showInterstitial uses for its 20-second gap, and both dismissal and failure clear the activity's
 * ad and call onAdFlowFinished.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialCallback extends FullScreenContentCallback {
    public final InterstitialActivity.InterstitialLoadCallback loadCallback;

    public InterstitialCallback(InterstitialActivity.InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Remember when the last interstitial was shown
        Context context = loadCallback.activity;
        SharedPreferences.Editor editor = context.getSharedPreferences("anuncio", Context.MODE_PRIVATE).edit();
        // Read back by showInterstitial as "fecha_ultimo" in the same "anuncio" file; writing it
        // here rather than when the show is requested counts only ads that actually appeared.
        editor.putLong("fecha_ultimo", System.currentTimeMillis());
        editor.apply();
        Log.d("ActivityAnunciable", "Ad showed fullscreen content.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("ActivityAnunciable", "Ad failed to show fullscreen content.");
        InterstitialActivity activity = loadCallback.activity;
        // showInterstitial already returned true, so the flow goes on here as after a dismissal.
        activity.interstitialAd = null;
        activity.onAdFlowFinished();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("ActivityAnunciable", "Ad dismissed fullscreen content.");
        InterstitialActivity activity = loadCallback.activity;
        // Clearing the field keeps a used ad from being shown a second time; onAdFlowFinished then
        // lets the subclass go on, which in the game activities means finish().
        activity.interstitialAd = null;
        activity.onAdFlowFinished();
    }

    @Override
    public void onAdImpression() {
        Log.d("ActivityAnunciable", "Ad recorded an impression.");
    }

    @Override
    public void onAdClicked() {
        Log.d("ActivityAnunciable", "Ad was clicked.");
    }

}
