/*
 * Closes the given dialog when clicked; MainActivity uses it for the rating dialog's second
 * button.
 */
package crossword;

import android.app.Dialog;
import android.view.View;

public final class DismissListener
implements View.OnClickListener {
    public final Dialog dialog;

    public DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
