/*
 * Saves the difficulty chosen in a spinner to shared preferences under the key "dificultad" each
 * time the selection changes. The spinner's adapter must hold OptionItem objects, since the item
 * is cast and its value field is what gets stored.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import crossword.OptionItem;

public final class DifficultySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SharedPreferences preferencias;

    public DifficultySpinnerListener(SharedPreferences preferencias) {
        this.preferencias = preferencias;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        SharedPreferences.Editor editor = preferencias.edit();
        OptionItem item = (OptionItem) parent.getItemAtPosition(pos);
        editor.putInt("dificultad", item.value);
        editor.apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //nada
    }

}
