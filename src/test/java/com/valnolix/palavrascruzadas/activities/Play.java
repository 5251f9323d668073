/*
 * Drives a GamePanel directly: tap sends a down and an up event and redraws the panel into bitmap,
 * and the coordinate helpers turn cells and keys into touch points. The panel is laid out top to
 * bottom as the clue band (clueHeight), the grid (gridHeight) and the keyboard (keyboardHeight),
 * split into the board view's rows and columns. The static helpers open a game screen and wait for
 * its load, read app preferences and build game intents.
 */
package com.valnolix.palavrascruzadas.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;

import crossword.BoardView;
import crossword.CrosswordBoard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays the screen's part for a game panel: draws it on a bitmap of its size and touches it. */
final class Play {
    final GamePanel panel;
    final Bitmap bitmap;

    Play(GamePanel panel) {
        this.panel = panel;
        // The panel must already be laid out, since a bitmap of zero width or height cannot be
        // created.
        this.bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        draw();
    }

    /** Starts a game screen with the intent and waits for its board. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        T activity = controller.get();
        AsyncTask<?, ?, ?> task = activity instanceof GameActivity
                ? ((GameActivity) activity).loadTask : ((GameActivityHor) activity).loadTask;
        if (task != null) {
            // get() blocks until the background load ends; idling the main looper then runs what
            // the task posts back, so the board is in place on return.
            task.get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static Intent game(Class<?> screen, boolean continuar) {
        return new Intent().setClassName("com.valnolix.palavrascruzadas", screen.getName())
                .putExtra("continuar", continuar);
    }

    CrosswordBoard game() {
        return panel.game;
    }

    void draw() {
        panel.onDraw(new Canvas(bitmap));
    }

    void tap(float x, float y) {
        panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        draw();
    }

    float cellX(int col) {
        // Centre of the column: on a 300-pixel panel with 3 columns, column 1 gives 1.5 × 300 / 3
        // = 150.
        return (col + 0.5f) * panel.getWidth() / game().cols;
    }

    float cellY(int row) {
        return game().clueHeight + (row + 0.5f) * game().gridHeight / game().rows;
    }

    void cell(int row, int col) {
        tap(cellX(col), cellY(row));
    }

    void keyAt(int row, int col) {
        BoardView keys = game().boardView;
        tap((col + 0.5f) * panel.getWidth() / keys.cols,
                game().clueHeight + game().gridHeight + (row + 0.5f) * game().keyboardHeight / keys.rows);
    }

    /** Presses the key that shows letter. */
    void key(char letter) {
        BoardView keys = game().boardView;
        if (keys.mode == 2) {
            for (int row = 0; row < BoardView.keyboard.length; row++) {
                int col = BoardView.keyboard[row].indexOf(letter);
                if (col >= 0) {
                    keyAt(row, col);
                    return;
                }
            }
            throw new AssertionError("no key " + letter);
        }
        // On modes 0 and 1 the shown keys run in rows of 5, so index 7 is row 1, column 2; column
        // 5 is left for erase and menu.
        int index = keys.message.indexOf(letter);
        if (index < 0) {
            throw new AssertionError("no key " + letter + " in " + keys.message);
        }
        keyAt(index / 5, index % 5);
    }

    void erase() {
        if (game().boardView.mode == 2) {
            // Column 7 of the third row is the first '<' key.
            keyAt(2, 7);
        } else {
            keyAt(0, 5);
        }
    }

    /** The menu key, which is the exit key after a win. */
    void menu() {
        // Before a win, mode 2's menu key is the '=' ending the third row; otherwise row 1, column
        // 5 is pressed.
        if (game().boardView.mode == 2 && !game().boardView.won) {
            keyAt(2, 9);
        } else {
            keyAt(1, 5);
        }
    }
}
