/*
 * Closes the landscape result dialog without showing an ad or finishing, so the completed board
 * stays in view.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class ReviewDismissHorListener implements View.OnClickListener {

    public final Dialog dialog;

    public ReviewDismissHorListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
