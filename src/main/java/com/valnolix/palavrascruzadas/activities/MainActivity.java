/*
 * Sets up the crossword game's start screen. It starts ads SDK initialization, fits a default grid
 * size to the screen and fills four option spinners from stored preferences, and the spinner
 * listeners share the same SharedPreferences. Both game buttons go through launchGame, which
 * records the orientation and resume choice on the activity and then shows an interstitial.
 * onAdFlowFinished reads those fields to open the portrait or landscape game screen. A rating
 * dialog appears on every fourth launch until the user declines it.
 */
package com.valnolix.palavrascruzadas.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import app.listeners.DifficultySpinnerListener;
import app.listeners.HeightSpinnerListener;
import app.listeners.InterstitialActivity;
import app.listeners.OrientationSpinnerListener;
import app.listeners.WidthSpinnerListener;

import com.valnolix.palavrascruzadas.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import crossword.DismissListener;
import crossword.DontShowAgainListener;
import crossword.OptionItem;
import crossword.VoteListener;

import adsclient.AdsInitManager;
import adsclient.BackgroundInitTask;
import adsclient.FlagRegistry;
import adsclient.InitStatusCallback;
import adsclient.SecondaryInitTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adsutil.AdExecutors;
import adsutil.AdFlags;
import adsutil.AdLog;
import adsutil.AdapterProvider;
import adsutil.InitSettings;

public class MainActivity extends InterstitialActivity {

    /* ── Instance state ───────────────────────────────────────────────────── */
    public int horizontalWidth = 9;
    /**
     * Starts at 9 and is replaced in onCreate by the odd height from 11 to 25 that best fits the
     * screen; it is stored as the vertical default only when none is saved yet.
     */
    public int verticalHeight  = 9;
    /**
     * Written by launchGame and read by onAdFlowFinished, which carries the orientation choice
     * across the interstitial.
     */
    public boolean portrait;
    /**
     * True when launched from the continue button; forwarded to the game screen as the "continuar"
     * extra.
     */
    public boolean continueSaved;
    /**
     * Chooses whether the height and width spinners preselect from the vertical keys ("altoV",
     * "anchoV") or the horizontal ones; it is still true when onCreate reads it.
     */
    public boolean isVertical = true;

    /* ════════════════════════════════════════════════════════════════════════
       Lifecycle
    ════════════════════════════════════════════════════════════════════════ */

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Register test device for AdMob
        List<String> testDeviceIds = Arrays.asList(new String[]{"7DCB05E853E0460E3A1658B83E3EBD67"});
        ArrayList<String> deviceIdList = new ArrayList<>();
        deviceIdList.clear();
        if (testDeviceIds != null) {
            deviceIdList.addAll(testDeviceIds);
        }
        RequestConfiguration configuration = new RequestConfiguration(deviceIdList);
        MobileAds.setRequestConfiguration(configuration);

        // Initialize the ads SDK unless it is already initialized or initializing
        InitListener initListener = new InitListener();
        AdsInitManager manager = AdsInitManager.getInstance();
        boolean startInit = false;
        // Under manager.lock only the caller that flips initializing to true gets startInit. A
        // caller arriving while initialization runs only queues its listener, so a second onCreate
        // does not start a second initialization.
        synchronized (manager.lock) {
            if (manager.initializing) {
                manager.pendingListeners.add(initListener);
            } else if (!manager.initialized) {
                manager.initializing = true;
                manager.pendingListeners.add(initListener);
                startInit = true;
            } else {
                manager.getStatus();
            }
        }
        // The service setup runs after manager.lock is released and is guarded by its own
        // serviceLock.
        if (startInit) {
            synchronized (manager.serviceLock) {
                try {
                    // A RemoteException from connecting or registering is logged, and setup still
                    // goes on to the flag read and the chosen initialization path.
                    manager.connectService(this);
                    manager.service.addInitListener(new InitStatusCallback(manager));
                    manager.service.setAdapterProvider(new AdapterProvider());
                } catch (RemoteException e) {
                    AdLog.error("MobileAdsSettingManager initialization failed", e);
                }
                // Flags are loaded here because the conditions below read initOnBackgroundThread.
                AdFlags.initialize(this);
                // There are three paths: the background executor when backgroundInit is set, the
                // secondary executor when executorInit is set, and otherwise this thread. Both
                // executor paths also need the initOnBackgroundThread flag to be true.
                if (InitSettings.backgroundInit.get()
                        && (Boolean) FlagRegistry.INSTANCE.reader.read(AdFlags.initOnBackgroundThread)) {
                    AdLog.info("Initializing on bg thread");
                    AdExecutors.backgroundExecutor.execute(new BackgroundInitTask(manager, this));
                } else if (InitSettings.executorInit.get()
                        && (Boolean) FlagRegistry.INSTANCE.reader.read(AdFlags.initOnBackgroundThread)) {
                    AdExecutors.secondaryExecutor.execute(new SecondaryInitTask(manager, this));
                } else {
                    AdLog.info("Initializing on calling thread");
                    manager.initializeNow(this);
                }
            }
        }
        MobileAds.setRequestConfiguration(configuration);

        // miPrefer holds the grid sizes, orientation and difficulty that the spinner listeners
        // also use.
        SharedPreferences prefs = getSharedPreferences("miPrefer", Context.MODE_PRIVATE);

        // Calculate optimal grid size based on screen dimensions
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        SharedPreferences.Editor editor = prefs.edit();

        int h = dm.heightPixels, w = dm.widthPixels;
        // h becomes the longer screen side and w the shorter one, so the fit is the same whichever
        // way the device is held.
        if (h < w) { int tmp = h; h = w; w = tmp; }
        // gridH is 7/11 of the long side, and gridW is the width of one of 9 columns across the
        // short side. For a 1080x1920 screen, gridH is 1221 and gridW is 120.
        int gridH = h * 7 / 11, gridW = w / 9;
        // Tries odd heights 11, 13, ... 25 and stops at the first one that does not bring gridH /
        // i closer to gridW. With 1221 and 120: 9 gives 135 (off by 15), 11 gives 111 (off by 9),
        // and 13 gives 93 (off by 27), so verticalHeight ends at 11.
        for (int i = 11; i < 26 && Math.abs(gridW - gridH / verticalHeight) > Math.abs(gridW - gridH / i); i += 2) {
            verticalHeight = i;
        }
        // A stored 0 means no size has been saved yet, so the fitted size becomes the default and
        // existing choices are kept.
        if (prefs.getInt("altoV", 0) == 0) {
            editor.putInt("altoV", verticalHeight);
            editor.putInt("anchoV", 9);
        }
        // For the horizontal layout, the cell width is 7/11 of the short side split over 9
        // columns, matched against h / i. For 1080x1920 gridW is 76, and each step keeps improving
        // up to 25, where 1920 / 25 = 76.
        gridW = w * 7 / 11 / 9;
        for (int i = 11; i < 26 && Math.abs(gridW - h / horizontalWidth) > Math.abs(gridW - h / i); i += 2) {
            horizontalWidth = i;
        }
        // Stores 9 under altoH and the fitted width under anchoH, but only when nothing is saved
        // yet.
        if (prefs.getInt("altoH", 0) == 0) {
            editor.putInt("altoH", 9);
            editor.putInt("anchoH", horizontalWidth);
        }
        // apply updates the in-memory preferences at once, so the spinner setup below reads these
        // values through prefs.
        editor.apply();

        // Fill height spinner
        Spinner spinnerAlto = (Spinner) findViewById(R.id.spinner_alto);
        ArrayList<OptionItem> altos = new ArrayList<>();
        // Offers the odd sizes 3 to 25, twelve items, where index k holds the value 2k + 3.
        for (int i = 3; i < 26; i += 2) {
            altos.add(new OptionItem(i, "" + i));
        }
        ArrayAdapter<OptionItem> adAltos = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, altos);
        adAltos.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAlto.setAdapter(adAltos);
        // Inverts that mapping, so a stored 9 selects index 3; a missing key falls back to 9.
        spinnerAlto.setSelection((prefs.getInt(isVertical ? "altoV" : "altoH", 9) - 3) / 2);
        spinnerAlto.setOnItemSelectedListener(new HeightSpinnerListener(this, prefs));

        // Fill width spinner
        Spinner spinnerAncho = (Spinner) findViewById(R.id.spinner_ancho);
        ArrayList<OptionItem> anchos = new ArrayList<>();
        for (int i = 3; i < 26; i += 2) {
            anchos.add(new OptionItem(i, "" + i));
        }
        ArrayAdapter<OptionItem> adAnchos = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, anchos);
        adAnchos.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAncho.setAdapter(adAnchos);
        // Uses the same index mapping as the height spinner, reading anchoV or anchoH.
        spinnerAncho.setSelection((prefs.getInt(isVertical ? "anchoV" : "anchoH", 9) - 3) / 2);
        spinnerAncho.setOnItemSelectedListener(new WidthSpinnerListener(this, prefs));

        // Fill orientation spinner
        Spinner spinnerOrientacion = (Spinner) findViewById(R.id.spinner_orientacion);
        ArrayList<OptionItem> orientaciones = new ArrayList<>();
        orientaciones.add(new OptionItem(0, getString(R.string.vertical)));
        orientaciones.add(new OptionItem(1, getString(R.string.horizontal)));
        ArrayAdapter<OptionItem> adOrientaciones = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, orientaciones);
        adOrientaciones.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOrientacion.setAdapter(adOrientaciones);
        // Items 0 and 1 sit at indexes 0 and 1, so the stored value is used directly as the index.
        spinnerOrientacion.setSelection(prefs.getInt("orientacion", 0));
        spinnerOrientacion.setOnItemSelectedListener(new OrientationSpinnerListener(this, prefs));

        // Fill difficulty spinner
        Spinner spinnerDificultad = (Spinner) findViewById(R.id.spinner_dificultad);
        ArrayList<OptionItem> dificultades = new ArrayList<>();
        dificultades.add(new OptionItem(0, "Fácil"));
        dificultades.add(new OptionItem(1, "Normal"));
        dificultades.add(new OptionItem(2, "Difícil"));
        ArrayAdapter<OptionItem> adDificultades = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dificultades);
        adDificultades.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDificultad.setAdapter(adDificultades);
        // The three difficulty values match their indexes, so the stored value selects the item
        // directly.
        spinnerDificultad.setSelection(prefs.getInt("dificultad", 0));
        spinnerDificultad.setOnItemSelectedListener(new DifficultySpinnerListener(prefs));

        // Interstitial ad unit
        loadInterstitial("ca-app-pub-0000000000000000/0000000000");

        // New game button
        findViewById(R.id.dummy_button).setOnClickListener(view -> {
            // Only a stored orientation of 1, the horizontal item, opens the landscape screen; any
            // other value opens portrait.
            boolean isPortrait = prefs.getInt("orientacion", 0) != 1;
            launchGame(MainActivity.this, isPortrait, false);
        });

        // Continue last game button
        findViewById(R.id.btn_continuar).setOnClickListener(view -> {
            // The saved grid shape decides: more rows than columns opens portrait, and more
            // columns opens landscape. A square grid follows the orientation preference. With
            // nothing saved, both sizes default to 10, so the square case applies.
            boolean isPortrait = false;
            SharedPreferences prefsSaved = getSharedPreferences("miGuardado", Context.MODE_PRIVATE);
            int filas = prefsSaved.getInt("filas", 10);
            int columnas = prefsSaved.getInt("columnas", 10);
            if (filas > columnas) {
                isPortrait = true;
                launchGame(MainActivity.this, isPortrait, true);
            } else if (columnas > filas || prefs.getInt("orientacion", 0) == 1) {
                launchGame(MainActivity.this, false, true);
            } else {
                launchGame(MainActivity.this, true, true);
            }
        });

        // Share button
        findViewById(R.id.btn_compartir).setOnClickListener(v -> {
            // Hands the share text and subject to an app that accepts ACTION_SEND with plain text.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "https://market.android.com/details?id=com.example.palavrascruzadas");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Um grande jogo de palavras cruzadas!!!");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        });

        // Rating dialog (shown every fourth launch)
        SharedPreferences votePrefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once the user declines through the third button, dontshowagain2 stays true and both the
        // count and the dialog are skipped.
        if (!votePrefs.getBoolean("dontshowagain2", false)) {
            SharedPreferences.Editor voteEditor = votePrefs.edit();
            long launch_count  = votePrefs.getLong("launch_count", 0) + 1;
            voteEditor.putLong("launch_count", launch_count);
            Long date_firstLaunch = votePrefs.getLong("date_firstlaunch", 0);
            // A value of 0 means no first-launch time is stored yet, so the current time is
            // recorded once.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                voteEditor.putLong("date_firstlaunch", date_firstLaunch);
            }
            // With a zero offset, the time test passes once the clock is at or past the first
            // launch, so the count alone decides. Launches 1 to 3 only store the count, and the
            // fourth shows the dialog.
            if (launch_count >= 4 &&
                    System.currentTimeMillis() >= date_firstLaunch + 0L) {
                // The count is reset and committed before the dialog opens, so the cycle restarts
                // whichever button the user picks.
                voteEditor.putLong("launch_count", 0);
                voteEditor.commit();
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.appraterlayout);
                dialog.setTitle(R.string.texto_titulo_votar);
                Button button1 = (Button) dialog.findViewById(R.id.button_votar);
                button1.setOnClickListener(new VoteListener(this, dialog));
                Button button2 = (Button) dialog.findViewById(R.id.button_votar_luego);
                button2.setOnClickListener(new DismissListener(dialog));
                Button button3 = (Button) dialog.findViewById(R.id.button_votar_rechazo);
                // The decline button gets this editor so it can set dontshowagain2 and commit it.
                button3.setOnClickListener(new DontShowAgainListener(voteEditor, dialog));
                dialog.show();
            }
            // Persists the incremented count on launches where no dialog is shown; when the dialog
            // is shown, the values were already committed above.
            voteEditor.apply();
        }
    }

    /* ════════════════════════════════════════════════════════════════════════
       Ad callback
    ════════════════════════════════════════════════════════════════════════ */

    @Override
    public final void onAdFlowFinished() {
        Intent intent = new Intent();
        // portrait, set by launchGame, picks the portrait or landscape game screen.
        Class<?> cls = this.portrait ? GameActivity.class : GameActivityHor.class;
        intent.setClass(getBaseContext(), cls);
        // Tells the game screen whether to restore the saved game.
        intent.putExtra("continuar", this.continueSaved);
        startActivity(intent);
    }

    /* ════════════════════════════════════════════════════════════════════════
       Static helpers
    ════════════════════════════════════════════════════════════════════════ */

    public static void launchGame(MainActivity mainActivity, boolean portrait, boolean isContinue) {
        // Both fields are set before showInterstitial, so they are in place when onAdFlowFinished
        // reads them.
        mainActivity.portrait    = portrait;
        mainActivity.continueSaved = isContinue;
        mainActivity.showInterstitial();
    }

}
