/*
 * Robolectric tests for the start screen: each launch builds MainActivity through setup, and the
 * tests drive its spinners, buttons and rating dialog, then check the miPrefer, anuncio and
 * apprater preferences and the intents it starts. Sizes are kept per orientation, altoV/anchoV for
 * portrait and altoH/anchoH for landscape, beside the active alto/ancho pair. Game intents are
 * opened through Play.open, so a test can check the board that the chosen settings produce.
 */
package com.valnolix.palavrascruzadas.activities;

import static com.valnolix.palavrascruzadas.activities.Play.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;

import com.valnolix.palavrascruzadas.R;

import crossword.CrosswordBoard;

import adsclient.AdsInitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every call is a new launch, which the rating counter counts.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String shown(MainActivity main, int spinner) {
        return ((Spinner) main.findViewById(spinner)).getSelectedItem().toString();
    }

    static void select(MainActivity main, int spinner, int position) {
        ((Spinner) main.findViewById(spinner)).setSelection(position);
        // Idling the main looper lets the spinner's pending selection callback run, so the
        // preferences are written before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartStoresSizesFromTheScreenOnceAndSpinnersShowTheStoredChoices() {
        launch();
        assertTrue(AdsInitManager.getInstance().initialized);
        SharedPreferences miPrefer = prefs("miPrefer");
        // The default 320x470 screen gives 9 rows in portrait and 21 columns in landscape.
        assertEquals(9, miPrefer.getInt("altoV", 0));
        assertEquals(9, miPrefer.getInt("anchoV", 0));
        assertEquals(9, miPrefer.getInt("altoH", 0));
        assertEquals(21, miPrefer.getInt("anchoH", 0));

        // A relaunch must keep the stored portrait sizes instead of recomputing them from the
        // screen, and each spinner opens on its stored value.
        miPrefer.edit().putInt("altoV", 13).putInt("anchoV", 7).putInt("dificultad", 2).commit();
        MainActivity main = launch();
        assertEquals(13, miPrefer.getInt("altoV", 0));
        assertEquals("13", shown(main, R.id.spinner_alto));
        assertEquals("7", shown(main, R.id.spinner_ancho));
        assertEquals("Vertical", shown(main, R.id.spinner_orientacion));
        assertEquals("Difícil", shown(main, R.id.spinner_dificultad));
    }

    @Test
    public void sizeSpinnersStoreTheSizeForTheActiveOrientation() {
        MainActivity main = launch();
        // Row position 4 stores 11 and column position 2 stores 7; in portrait the active pair and
        // the V pair change together while the landscape value stays 9.
        select(main, R.id.spinner_alto, 4);
        select(main, R.id.spinner_ancho, 2);
        SharedPreferences miPrefer = prefs("miPrefer");
        assertEquals(11, miPrefer.getInt("alto", 0));
        assertEquals(11, miPrefer.getInt("altoV", 0));
        assertEquals(7, miPrefer.getInt("ancho", 0));
        assertEquals(7, miPrefer.getInt("anchoV", 0));
        assertEquals(9, miPrefer.getInt("altoH", 0));

        select(main, R.id.spinner_orientacion, 1);
        // In landscape the same spinner writes alto and altoH, with position 0 storing 3, and the
        // portrait 11 is kept.
        select(main, R.id.spinner_alto, 0);
        assertEquals(3, miPrefer.getInt("alto", 0));
        assertEquals(3, miPrefer.getInt("altoH", 0));
        assertEquals(11, miPrefer.getInt("altoV", 0));
    }

    @Test
    public void orientationSpinnerStoresTheChoiceAndMovesTheSizesToThatOrientation() {
        prefs("miPrefer").edit().putInt("altoH", 5).putInt("anchoH", 15).commit();
        MainActivity main = launch();
        select(main, R.id.spinner_orientacion, 1);
        assertEquals(1, prefs("miPrefer").getInt("orientacion", 0));
        assertFalse(main.isVertical);
        // 0 and 1 are the platform's landscape and portrait orientation constants.
        assertEquals(0, main.getRequestedOrientation());
        // The size spinners now show the landscape pair seeded above, and the active column count
        // is copied from it.
        assertEquals("5", shown(main, R.id.spinner_alto));
        assertEquals("15", shown(main, R.id.spinner_ancho));
        assertEquals(15, prefs("miPrefer").getInt("ancho", 0));

        select(main, R.id.spinner_orientacion, 0);
        assertTrue(main.isVertical);
        assertEquals(1, main.getRequestedOrientation());
        assertEquals("9", shown(main, R.id.spinner_alto));
    }

    @Test
    public void difficultySpinnerStoresTheDifficulty() {
        MainActivity main = launch();
        select(main, R.id.spinner_dificultad, 2);
        assertEquals(2, prefs("miPrefer").getInt("dificultad", 0));
    }

    static Intent click(MainActivity main, int button) {
        main.findViewById(button).performClick();
        // The shadow records started activities, so the intent can be read without the target
        // screen opening.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void newGameGoesThroughTheInterstitialToABoardOfTheChosenSizeAndDifficulty() throws Exception {
        MainActivity main = launch();
        select(main, R.id.spinner_alto, 4);
        select(main, R.id.spinner_ancho, 3);
        select(main, R.id.spinner_dificultad, 1);
        // The new game button runs the interstitial first, which stamps its time, then starts the
        // portrait game screen without continue.
        Intent intent = click(main, R.id.dummy_button);
        assertNotEquals(0, prefs("anuncio").getLong("fecha_ultimo", 0));
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("continuar", true));
        GameActivity game = Play.open(GameActivity.class, intent).get();
        assertEquals(11, game.gamePanel.game.rows);
        assertEquals(9, game.gamePanel.game.cols);
        assertEquals(1, game.gamePanel.game.boardView.mode);
        assertEquals(50, game.adContainer.getChildAt(0).getHeight());
        GameActivity.LoadGameTask task = (GameActivity.LoadGameTask) game.loadTask;
        // The loading progress dialog was shown and is closed once the board is ready.
        assertTrue(ShadowDialog.getShownDialogs().contains(task.progressDialog));
        assertFalse(task.progressDialog.isShowing());
        CrosswordBoard board = game.gamePanel.game;
        // Finds the first letter cell in row-major order over 9 columns; its key press must land
        // there, so the new board's cursor starts on that cell and its letter is among the shown
        // keys.
        int first = 0;
        while (board.letters[first / 9][first % 9] == '\0') {
            first++;
        }
        char letter = board.letters[first / 9][first % 9];
        new Play(game.gamePanel).key(letter);
        assertEquals(letter, board.grid.cells[first / 9][first % 9].guess);

        // The next new game goes to the landscape screen, sized from the landscape pair stored on
        // first start.
        select(main, R.id.spinner_orientacion, 1);
        intent = click(main, R.id.dummy_button);
        assertEquals(GameActivityHor.class.getName(), intent.getComponent().getClassName());
        GameActivityHor landscape = Play.open(GameActivityHor.class, intent).get();
        assertEquals(9, landscape.gamePanel.game.rows);
        assertEquals(21, landscape.gamePanel.game.cols);
    }

    @Test
    public void interstitialIsShownThenSkippedInsideTheTwentySecondGap() throws Exception {
        MainActivity main = launch();
        assertTrue(main.interstitialAd != null);
        Intent intent = click(main, R.id.dummy_button);
        long shownAt = prefs("anuncio").getLong("fecha_ultimo", 0);
        assertNotEquals(0, shownAt);

        GameActivity game = Play.open(GameActivity.class, intent).get();
        assertTrue(game.interstitialAd != null);
        // Called right after the main screen's interstitial, showInterstitial returns false, still
        // finishes the screen and leaves the stored time unchanged.
        assertFalse(game.showInterstitial());
        assertTrue(game.isFinishing());
        assertEquals(shownAt, prefs("anuncio").getLong("fecha_ultimo", 0));
    }

    @Test
    public void continueBringsBackTheSavedBoardOnTheScreenItsShapePicks() throws Exception {
        MainActivity main = launch();
        Intent intent = click(main, R.id.btn_continuar);
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("continuar", false));
        // With nothing saved, continue starts the portrait screen on the 9 by 9 size stored at
        // first start.
        GameActivity fresh = Play.open(GameActivity.class, intent).get();
        assertEquals(9, fresh.gamePanel.game.rows);
        assertEquals(9, fresh.gamePanel.game.cols);

        prefs("miPrefer").edit().putInt("alto", 7).putInt("ancho", 13).putInt("dificultad", 2).commit();
        // A new 7 by 13 game on difficulty 2 gets a Z at its cursor cell and a set elapsed time
        // before pause saves it.
        ActivityController<GameActivityHor> played =
                Play.open(GameActivityHor.class, Play.game(GameActivityHor.class, false));
        CrosswordBoard before = played.get().gamePanel.game;
        Play play = new Play(played.get().gamePanel);
        int row = before.lastRow;
        int col = before.lastCol;
        play.cell(row, col);
        play.key('Z');
        before.savedElapsedMillis = 90000;
        played.pause();

        intent = click(main, R.id.btn_continuar);
        // Continue now picks the landscape screen for the saved 7 by 13 board, where the 9 by 9
        // default went to portrait.
        assertEquals(GameActivityHor.class.getName(), intent.getComponent().getClassName());
        CrosswordBoard after = Play.open(GameActivityHor.class, intent).get().gamePanel.game;
        assertEquals(7, after.rows);
        assertEquals(13, after.cols);
        assertEquals(2, after.boardView.mode);
        assertEquals('Z', after.grid.cells[row][col].guess);
        assertEquals(before.grid.lastRow, after.grid.lastRow);
        assertEquals(before.grid.lastCol, after.grid.lastCol);
        // Each row of solution letters must come back unchanged.
        for (int r = 0; r < 7; r++) {
            assertEquals(new String(before.letters[r]), new String(after.letters[r]));
        }
        assertEquals(90000, after.savedElapsedMillis);
    }

    @Test
    public void shareSendsAPlainTextLink() {
        Intent intent = click(launch(), R.id.btn_compartir);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
    }

    Dialog fourthLaunchDialog() {
        // A stored count of 3 makes the next launch the fourth, which shows the rating dialog.
        prefs("apprater").edit().putLong("launch_count", 3).commit();
        launch();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratingDialogOnEveryFourthLaunchVotesPostponesOrStopsTheCounting() {
        launch();
        launch();
        launch();
        assertEquals(null, ShadowDialog.getLatestDialog());
        MainActivity main = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_votar).performClick();
        // Voting starts a view intent on the market URI of the app's own package, closes the
        // dialog and resets the count to 0.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.valnolix.palavrascruzadas", store.getDataString());
        assertFalse(dialog.isShowing());
        assertEquals(0, prefs("apprater").getLong("launch_count", -1));

        dialog = fourthLaunchDialog();
        // Later only closes the dialog; the count restarts, so one more launch leaves it at 1.
        dialog.findViewById(R.id.button_votar_luego).performClick();
        assertFalse(dialog.isShowing());
        launch();
        assertEquals(1, prefs("apprater").getLong("launch_count", -1));

        dialog = fourthLaunchDialog();
        // Refusing sets dontshowagain2, after which a launch no longer raises the count from 0.
        dialog.findViewById(R.id.button_votar_rechazo).performClick();
        assertFalse(dialog.isShowing());
        launch();
        assertTrue(prefs("apprater").getBoolean("dontshowagain2", false));
        assertEquals(0, prefs("apprater").getLong("launch_count", -1));
    }
}
