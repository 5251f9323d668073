/*
 * Handles the rating dialog's decline button: it sets dontshowagain2 through the editor it was
 * given, commits it, then closes the dialog. MainActivity skips the rating dialog while that key
 * is true.
 */
package crossword;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class DontShowAgainListener
implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public DontShowAgainListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences.Editor editor = this.editor;
        // With a null editor, only the dialog is closed.
        if (editor != null) {
            editor.putBoolean("dontshowagain2", true);
            editor.commit();
        }
        this.dialog.dismiss();
    }
}
