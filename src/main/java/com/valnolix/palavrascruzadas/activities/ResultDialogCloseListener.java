/*
 * Closes the portrait in-game menu dialog it was built with, wired to the menu's back button, so
 * the player returns to the board with nothing else changed.
 */
package com.valnolix.palavrascruzadas.activities;

import android.app.Dialog;
import android.view.View;

public final class ResultDialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public ResultDialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
