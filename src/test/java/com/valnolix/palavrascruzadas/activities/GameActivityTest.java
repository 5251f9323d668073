/*
 * Robolectric tests that play whole game screens through Play. Each test writes a 3x3 saved game
 * into the miGuardado preferences, opens the portrait or landscape screen in continue mode so that
 * board is loaded, then taps cells and keys on the panel. The asserts read the grid, the selected
 * word and clue, the latest dialog, pixels of the drawn bitmap and what pause writes to the
 * preferences. The play field is replaced on every open, so the helpers act on the screen opened
 * last.
 */
package com.valnolix.palavrascruzadas.activities;

import static com.valnolix.palavrascruzadas.activities.Play.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.valnolix.palavrascruzadas.R;

import crossword.CrosswordGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A saved 3x3 board: MAR and LUA across, MEL and RIA down. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {
    static final String SOLUTION = "MARE$ILUA";

    Play play;

    <T extends Activity> ActivityController<T> open(Class<T> screen, int difficulty) throws Exception {
        // Nine spaces in marcadas, one per cell, mean nothing has been typed yet.
        prefs("miGuardado").edit().putInt("filas", 3).putInt("columnas", 3).putInt("dificultadg", difficulty)
                .putString("solucion", SOLUTION).putString("marcadas", "         ").commit();
        ActivityController<T> controller = Play.open(screen, Play.game(screen, true));
        T activity = controller.get();
        play = new Play(activity instanceof GameActivity
                ? ((GameActivity) activity).gamePanel : ((GameActivityHor) activity).gamePanel);
        return controller;
    }

    GameActivity openPortrait(int difficulty) throws Exception {
        return open(GameActivity.class, difficulty).get();
    }

    CrosswordGrid grid() {
        return play.game().grid;
    }

    char guess(int row, int col) {
        return grid().cells[row][col].guess;
    }

    /**
     * The clue is held as two halves split at a space; joining them gives back the whole
     * definition to compare with the dictionary.
     */
    String clue() {
        return play.game().clueLines.parts[0] + play.game().clueLines.parts[1];
    }

    /**
     * The tap selects the cell's word first; on modes 0 and 1 each letter must be among the keys
     * shown for that word, or Play.key throws.
     */
    void type(int row, int col, String letters) {
        play.cell(row, col);
        for (char c : letters.toCharArray()) {
            play.key(c);
        }
    }

    /**
     * MAR and LUA fill the outer rows, and the two single letters complete MEL and RIA; (1,0) and
     * (1,2) lie only in down words.
     */
    void solve() {
        type(0, 0, "MAR");
        type(2, 0, "LUA");
        type(1, 0, "E");
        type(1, 2, "I");
    }

    Button button(Dialog dialog, int id) {
        return (Button) dialog.findViewById(id);
    }

    /**
     * Scans every pixel of the cell's rectangle in the last drawn bitmap, a third of the width and
     * of the grid height per cell, below the clue band; a single exact ARGB match is enough.
     */
    boolean cellHasColour(int row, int col, int colour) {
        int w = play.bitmap.getWidth() / 3;
        int h = play.game().gridHeight / 3;
        for (int y = play.game().clueHeight + row * h; y < play.game().clueHeight + (row + 1) * h; y++) {
            for (int x = col * w; x < (col + 1) * w; x++) {
                if (play.bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void touchedCellSelectsItsWordAndShowsItsClueAndASecondTouchTakesTheOtherDirection() throws Exception {
        openPortrait(0);
        play.cell(0, 0);
        assertEquals("MAR", play.game().selectedWord);
        assertEquals(play.game().dictionary.lookupDefinition("MAR"), clue());
        assertFalse(clue().isEmpty());
        // A second tap on the crossing cell switches from the across word to the down word.
        play.cell(0, 0);
        assertEquals("MEL", play.game().selectedWord);
        assertEquals(play.game().dictionary.lookupDefinition("MEL"), clue());
    }

    @Test
    public void typingOnEachDifficultysKeyboardFillsTheWordAndEraseClearsAndGoesBack() throws Exception {
        for (int difficulty = 0; difficulty < 3; difficulty++) {
            openPortrait(difficulty);
            type(0, 0, "MA");
            assertEquals('M', guess(0, 0));
            assertEquals('A', guess(0, 1));
            // lastCol is the cursor, which has moved past the two typed letters to column 2.
            assertEquals(2, grid().lastCol);
            // From column 2, two erases bring the cursor back to column 0, with A cleared and M
            // kept.
            play.erase();
            play.erase();
            assertEquals(' ', guess(0, 1));
            assertEquals('M', guess(0, 0));
            assertEquals(0, grid().lastCol);
            type(1, 2, "I");
            assertEquals('I', guess(1, 2));
            // The cursor went down to row 2, so the down word RIA was selected at (1,2).
            assertEquals(2, grid().lastRow);
        }
    }

    @Test
    public void winningShowsTheResultDialogReviewClosesItAndTheExitKeyEndsTheScreen() throws Exception {
        GameActivity activity = openPortrait(1);
        solve();
        assertTrue(grid().solved);
        Dialog result = ShadowDialog.getLatestDialog();
        // The result dialog must be up, with an elapsed time of zero minutes and a single-digit
        // second count.
        assertTrue(result.isShowing());
        assertTrue(((TextView) result.findViewById(R.id.txt_tiempo)).getText().toString()
                .matches("T = 00m:0\\ds"));
        button(result, R.id.btn_revisar).performClick();
        assertFalse(result.isShowing());
        assertFalse(activity.isFinishing());

        // After a win the menu key acts as the exit key, so pressing it finishes the activity.
        play.menu();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultDialogsOtherButtonEndsTheLandscapeScreen() throws Exception {
        // On the landscape screen, the result dialog's other button both closes the dialog and
        // finishes the screen.
        GameActivityHor activity = open(GameActivityHor.class, 2).get();
        solve();
        Dialog result = ShadowDialog.getLatestDialog();
        button(result, R.id.dismiss).performClick();
        assertFalse(result.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuHelpColoursLettersGiveUpRevealsBackClosesAndExitEnds() throws Exception {
        GameActivity activity = openPortrait(0);
        // The A at (0,0) is wrong and the A at (0,1) is right, which the two help colours tell
        // apart.
        type(0, 0, "AA");
        play.menu();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("Ajuda", button(menu, R.id.btn_ayuda).getText().toString());
        assertFalse(cellHasColour(0, 0, 0xFFFF4444));
        // Turning help on closes the menu; the panel must be redrawn before the bitmap shows the
        // colours.
        button(menu, R.id.btn_ayuda).performClick();
        assertFalse(menu.isShowing());
        play.draw();
        assertTrue(cellHasColour(0, 0, 0xFFFF4444));
        assertTrue(cellHasColour(0, 1, 0xFF99CC00));

        play.menu();
        menu = ShadowDialog.getLatestDialog();
        assertEquals("Sem ajuda", button(menu, R.id.btn_ayuda).getText().toString());
        button(menu, R.id.btn_volver).performClick();
        assertFalse(menu.isShowing());
        assertTrue(grid().helpEnabled);

        play.menu();
        menu = ShadowDialog.getLatestDialog();
        // Giving up fills in the solution, marks the cells, turns help off and flags the board
        // view as surrendered, while no new dialog appears and the screen keeps running.
        button(menu, R.id.btn_rendirse).performClick();
        assertSame(menu, ShadowDialog.getLatestDialog());
        assertEquals('M', guess(0, 0));
        assertEquals('I', guess(1, 2));
        assertTrue(grid().cells[0][0].marked);
        assertFalse(grid().helpEnabled);
        assertTrue(play.game().boardView.surrendered);
        assertFalse(activity.isFinishing());

        // open() rewrites the saved game, so the landscape screen starts from the same empty
        // board.
        GameActivityHor landscape = open(GameActivityHor.class, 0).get();
        play.menu();
        button(ShadowDialog.getLatestDialog(), R.id.btn_salir).performClick();
        assertTrue(landscape.isFinishing());
    }

    @Test
    public void leavingAnUnfinishedGameSavesItAndAFinishedOneIsNotSaved() throws Exception {
        ActivityController<GameActivity> controller = open(GameActivity.class, 0);
        type(0, 0, "M");
        controller.pause();
        // marcadas holds one character per cell in row-major order: the typed M, then eight
        // blanks; the cursor column 1 is saved as well.
        assertEquals("M        ", prefs("miGuardado").getString("marcadas", ""));
        assertEquals(0, grid().lastRow);
        assertEquals(1, prefs("miGuardado").getInt("columnaMarcada", -1));

        controller.resume();
        // Revealing the solution ends the game; the preferences are cleared after it, so any
        // marcadas found later could only come from the next pause.
        controller.get().gamePanel.revealSolution();
        prefs("miGuardado").edit().clear().commit();
        controller.pause();
        assertFalse(prefs("miGuardado").contains("marcadas"));
    }

    @Test
    public void backKeyRunsTheInterstitialThenClosesTheScreen() throws Exception {
        GameActivity activity = openPortrait(0);
        // The stored interstitial time starts at zero and is set by the back press.
        assertEquals(0, prefs("anuncio").getLong("fecha_ultimo", 0));
        activity.onBackPressed();
        assertNotEquals(0, prefs("anuncio").getLong("fecha_ultimo", 0));
        assertTrue(activity.isFinishing());
    }
}
