/*
 * Records the board height picked in a spinner to shared preferences, both under the shared key
 * "alto" and under a per-orientation key chosen from MainActivity.isVertical; adapter items must
 * be OptionItem objects.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.valnolix.palavrascruzadas.activities.MainActivity;

import crossword.OptionItem;

public final class HeightSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;
    public final SharedPreferences preferencias;

    public HeightSpinnerListener(MainActivity activity, SharedPreferences preferencias) {
        this.activity = activity;
        this.preferencias = preferencias;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        SharedPreferences.Editor editor = preferencias.edit();
        OptionItem op = (OptionItem) parent.getItemAtPosition(pos);
        editor.putInt("alto", op.value);
        // isVertical is kept current by OrientationSpinnerListener, which reads "altoV" or "altoH"
        // back to reposition this spinner when the orientation changes.
        editor.putInt(activity.isVertical ? "altoV" : "altoH", op.value);
        editor.apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //nada
    }
}
