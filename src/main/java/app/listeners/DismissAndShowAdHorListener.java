/*
 * Click handler for the landscape game's result dialog: closes the dialog, then asks
 * GameActivityHor for an interstitial, which finishes the activity either at once or after the ad
 * closes.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.valnolix.palavrascruzadas.activities.GameActivityHor;

public final class DismissAndShowAdHorListener implements View.OnClickListener {
    public final GameActivityHor activity;
    public final Dialog dialog;

    public DismissAndShowAdHorListener(GameActivityHor gameActivityHor, Dialog dialog) {
        this.activity = gameActivityHor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showInterstitial();
    }
}
