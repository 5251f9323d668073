/*
 * Click handler that sends the user to the running app's store page and closes the dialog it
 * serves: an ACTION_VIEW intent carries a market details URI built from the activity's package
 * name.
 */
package crossword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class VoteListener
implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public VoteListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Opens the app's own store page and closes the dialog.
     */
    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
        this.dialog.dismiss();
    }
}
