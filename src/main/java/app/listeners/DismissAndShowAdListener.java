/*
 * Click handler for the portrait game's result dialog: closes the dialog, then asks GameActivity
 * for an interstitial, which finishes the activity either at once or after the ad closes.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.valnolix.palavrascruzadas.activities.GameActivity;

public final class DismissAndShowAdListener implements View.OnClickListener {
    public final GameActivity activity;
    public final Dialog dialog;

    public DismissAndShowAdListener(GameActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showInterstitial();
    }
}
