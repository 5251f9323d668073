/*
 * Landscape crossword screen: builds a new puzzle on a background task or restores a saved one,
 * hosts it in a GamePanel, and shows an adaptive banner plus an interstitial on exit. The panel
 * calls back through the TimerListener methods: onMenuRequested opens the give-up, help and exit
 * menu, onGameFinished shows the solving time, and onExitRequested starts the exit path. Exits
 * from the menu, the result dialog and the back key go through showInterstitial, which leads to
 * onAdFlowFinished and finish(), either at once or after the ad closes. The game is saved on each
 * pause until gameFinished is set.
 */
package com.valnolix.palavrascruzadas.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.DismissAndShowAdHorListener;
import app.listeners.InterstitialActivity;
import app.listeners.ReviewDismissHorListener;

import com.valnolix.palavrascruzadas.R;

import crossword.TimerListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GameActivityHor extends InterstitialActivity implements TimerListener {
    public GamePanel gamePanel;
    /**
     * Set by onGameFinished; from then on onPause no longer saves the board.
     */
    public boolean gameFinished = false;
    /**
     * True only after the player gives up from the menu.
     */
    public boolean gaveUp = false;
    public LinearLayout adContainer;
    public AdView adView;

    /**
     * Assigned only for a new game, letting onDestroy cancel a puzzle build still in progress.
     */
    public AsyncTask<String, Integer, Long> loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_juego);
        gamePanel = (GamePanel) findViewById(R.id.surfaceView1);
        // The launching intent must carry extras, because getExtras() returns null without them; a
        // missing "continuar" key reads as false and starts a new game.
        final boolean cont = getIntent().getExtras().getBoolean("continuar");
        if (!cont) {
            // The new puzzle is built on a background thread; a saved game is restored here on the
            // UI thread.
            loadTask = new LoadGameHorTask().execute("");
        } else {
            gamePanel.restoreGame(getBaseContext());
        }
        gamePanel.setActivity(this);
        adContainer = (LinearLayout) findViewById(R.id.linearLayoutAnuncio);
        // Create an ad.
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID_HORIZONTAL");
        adContainer.addView(adView);
        // Request for Ads
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());


        //load the adaptive banner
        Display display = getWindowManager().getDefaultDisplay();
        // The adaptive banner size takes a width in dp, so pixels are divided by density: 2340 px
        // at density 3.0 gives 780 dp.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        AdSize advert = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(advert);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        // Load the interstitial
        loadInterstitial("YOUR_INTERSTITIAL_AD_UNIT_ID");
    }

    @Override
    public void onDestroy() {
        // Requests interruption of a puzzle build still running when the activity is destroyed.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        if (gamePanel.database != null) {
            gamePanel.database.opener.close();
        }
    }

    @Override
    public void onExitRequested() {
        // Either shows the interstitial, whose dismissal finishes the activity, or finishes it at
        // once through onAdFlowFinished.
        showInterstitial();
    }

    @Override
    public void onMenuRequested() {
        final Dialog dialog4 = new Dialog(this);
        dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog4.setContentView(R.layout.dialog_rendicion);
        dialog4.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        final Button btnAyuda = (Button) dialog4.getWindow().findViewById(R.id.btn_ayuda);
        // The label follows the current helpEnabled state: ayuda2 while help is on, ayuda while it
        // is off.
        final int id = gamePanel.game.grid.helpEnabled ? R.string.ayuda2 : R.string.ayuda;
        btnAyuda.setText(id);
        ((Button) dialog4.getWindow().findViewById(R.id.btn_volver)).setOnClickListener(new ResultDialogCloseHorListener(dialog4));
        ((Button) dialog4.getWindow().findViewById(R.id.btn_rendirse)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before revealSolution. onGameFinished reads it to skip the result dialog.
                gaveUp = true;
                gamePanel.revealSolution();
                dialog4.dismiss();
            }
        });
        btnAyuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips help on the grid and redraws at once; the next time the menu opens it
                // shows the other label.
                gamePanel.game.grid.helpEnabled = !gamePanel.game.grid.helpEnabled;
                gamePanel.redraw();
                dialog4.dismiss();
            }
        });
        ((Button) dialog4.getWindow().findViewById(R.id.btn_salir)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through the same ad path as the back key.
                dialog4.dismiss();
                showInterstitial();
            }
        });
        dialog4.show();
    }

    @Override
    public void onAdFlowFinished() {
        // Reached when no ad was scheduled, or after a shown ad was dismissed or failed to show.
        finish();
    }


    @Override
    public void onBackPressed() {
        // When no ad is scheduled, showInterstitial has already run onAdFlowFinished and finish(),
        // and the default back handling runs as well; when an ad is scheduled, the press is
        // consumed and the activity finishes after the ad.
        if (!showInterstitial()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Progress is saved on every pause, including a move to the background, until the game is
        // over.
        if (!gameFinished) {
            gamePanel.saveGame(getBaseContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onGameFinished(long elapsed) {
        // Set even on give-up, so onPause stops saving the revealed board.
        gameFinished = true;
        if (gaveUp) {
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoglayout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Elapsed milliseconds become two-digit minutes and seconds: 754321 ms is 754 s, so 12 min
        // 34 s and "T = 12m:34s"; 65000 ms gives "T = 01m:05s". Minutes above 99 keep all their
        // digits.
        final long totalSeg = elapsed / 1000;
        final long tMin = totalSeg / 60;
        final long tSeg = totalSeg % 60;
        final String smin = (tMin >= 10 ? "" : "0") + tMin + "m";
        final String sseg = (tSeg < 10 ? "0" : "") + tSeg + "s";
        final String tString = "T = " + smin + ":" + sseg;
        // The OK button leaves through the ad path, while the review button only closes this
        // dialog so the board can be inspected.
        final Window window = dialog.getWindow();
        final TextView txtTiempo = (TextView) window.findViewById(R.id.txt_tiempo);
        txtTiempo.setText(tString);
        ((Button) window.findViewById(R.id.dismiss)).setOnClickListener(new DismissAndShowAdHorListener(this, dialog));
        ((Button) window.findViewById(R.id.btn_revisar)).setOnClickListener(new ReviewDismissHorListener(dialog));
        dialog.show();
    }


    /**
     * Builds a new puzzle off the UI thread while a spinner progress dialog is shown.
     */
    public final class LoadGameHorTask extends AsyncTask<String, Integer, Long> {
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            // Only created here; onProgressUpdate shows the dialog once doInBackground publishes
            // progress.
            progressDialog = new ProgressDialog(GameActivityHor.this);
            progressDialog.setMessage("Construindo jogo...");
            progressDialog.setTitle("Progresso");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);

        }

        @Override
        public void onProgressUpdate(final Integer... values) {
            progressDialog.show();
        }

        @Override
        public Long doInBackground(final String... params) {
            // publishProgress makes onProgressUpdate run on the UI thread, which shows the dialog
            // while the build goes on here.
            publishProgress(0);
            gamePanel.startNewGame(getBaseContext());
            return (long) 100;
        }

        @Override
        public void onPostExecute(final Long result) {
            // Runs on the UI thread after the build finishes; a cancelled task does not reach this
            // method.
            progressDialog.dismiss();
        }

    }
}
