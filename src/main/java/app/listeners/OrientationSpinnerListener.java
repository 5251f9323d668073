/*
 * Applies the orientation chosen in a spinner: stores it as "orientacion", sets
 * MainActivity.isVertical, locks the screen orientation, and moves the height and width spinners
 * to the sizes saved for that orientation.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.valnolix.palavrascruzadas.R;
import com.valnolix.palavrascruzadas.activities.MainActivity;

import crossword.OptionItem;

public final class OrientationSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;
    public final SharedPreferences preferencias;

    public OrientationSpinnerListener(MainActivity activity, SharedPreferences preferencias) {
        this.activity = activity;
        this.preferencias = preferencias;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        SharedPreferences.Editor editor = preferencias.edit();
        OptionItem item = (OptionItem) parent.getItemAtPosition(pos);
        editor.putInt("orientacion", item.value);
        editor.apply();
        Spinner spin1 = (Spinner) activity.findViewById(R.id.spinner_alto);
        Spinner spin2 = (Spinner) activity.findViewById(R.id.spinner_ancho);
        // Fallback size when no per-orientation value was saved yet; the other dimension falls
        // back to MainActivity's horizontalWidth or verticalHeight.
        final int altoDefault = 9;
        // Value 1 means landscape.
        if (item.value == 1) {
            // isVertical changes before the spinners move, so HeightSpinnerListener and
            // WidthSpinnerListener, when they fire for the new selection, write to the keys of the
            // new orientation.
            activity.isVertical = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // A stored size becomes a spinner position as (size - 3) / 2, so the default 9 selects
            // position 3 and a saved 5 selects position 1.
            spin1.setSelection((preferencias.getInt("altoH", altoDefault) - 3) / 2);
            spin2.setSelection((preferencias.getInt("anchoH", activity.horizontalWidth) - 3) / 2);
        } else {
            activity.isVertical = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            spin1.setSelection((preferencias.getInt("altoV", activity.verticalHeight) - 3) / 2);
            spin2.setSelection((preferencias.getInt("anchoV", altoDefault) - 3) / 2);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //nada
    }
}
