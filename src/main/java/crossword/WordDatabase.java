package crossword;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valnolix.palavrascruzadas.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Local SQLite database of words and definitions.
 * When missing or outdated it decompresses res/raw/db (gzip) into the app's databases directory.
 */
public final class WordDatabase {

  public final Context context;
  public OpenHelper opener;
  public SQLiteDatabase database;
  public static String databasePath;

  /**
   * databasePath is static, so every instance shares the path set by the most recent constructor.
   */
  public WordDatabase(Context appContext) {
    context = appContext;
    databasePath = appContext.getFilesDir().getParentFile().getPath() + "/databases/";

    SharedPreferences preferences =
        PreferenceManager.getDefaultSharedPreferences(appContext);
    File dbFile = new File(databasePath, "data");
    // Raising this value forces the file to be extracted again on the next start.
    final int expectedVersion = 5;
    // A rebuild happens when the file is missing, smaller than 248576 bytes, or the stored version
    // is below 5. A missing preference reads as -1.
    boolean needsRebuild = !dbFile.exists()
        || dbFile.length() < 248576
        || preferences.getInt("databaseVersion", -1) < expectedVersion;

    if (needsRebuild) {
      SharedPreferences.Editor prefsEditor =
          PreferenceManager.getDefaultSharedPreferences(appContext).edit();
      try {
        File storageDir = new File(databasePath);
        if (!storageDir.exists()) {
          storageDir.mkdir();
        }

        File dbDestination = new File(storageDir, "data");
        // The version is reset before extraction. If extraction fails, -1 stays stored and the
        // next start tries again.
        if (dbDestination.exists()) {
          dbDestination.delete();
          prefsEditor.putString("lastUpdate", "");
          prefsEditor.putInt("databaseVersion", -1);
          prefsEditor.apply();
        }

        // Copy and decompress db from raw resources
        if (!dbDestination.exists()) {
          try (GZIPInputStream gzipIn = new GZIPInputStream(
                  appContext.getResources().openRawResource(R.raw.db));
              FileOutputStream out = new FileOutputStream(dbDestination)) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = gzipIn.read(buffer)) > 0) {
              out.write(buffer, 0, bytesRead);
            }
            // The version is written only after the copy loop finishes, so an exception earlier
            // leaves it unset.
            prefsEditor.putInt("databaseVersion", expectedVersion);
            prefsEditor.commit();
            out.flush();
          }
        }
      } catch (Exception e) {
        // A partial file is not kept for queries; the unset version makes the next start retry.
        Log.e("WordDatabase", "Could not extract the word database", e);
        dbFile.delete();
      }
    }
  }

  /** Returns the definition for a given lemma, or empty string. */
  public final String lookupDefinition(String lemma) {
    // The database must be open before this is called. LIKE treats % and _ in lemma as wildcards.
    // Returns "" when no row matches.
    Cursor cursor = database.query("crucipalabras", new String[] { "definicion" },
        "lema LIKE ?", new String[] { lemma }, null, null, null, null);
    String result = "";
    if (cursor.moveToFirst()) {
      result = cursor.getString(cursor.getColumnIndexOrThrow("definicion"));
    }
    cursor.close();
    return result;
  }

  /** Returns a random lemma matching the given pattern, preferring less-used words. */
  public final String lookupRandomLemma(String pattern) {
    // A pattern such as "c_s_" matches four-letter lemmas. The lowest acceso values come first and
    // ties are picked at random. LIMIT 1 returns one lemma, or "" when none match.
    Cursor cursor = database.query("crucipalabras", new String[] { "lema" },
        "lema LIKE ?", new String[] { pattern }, null, null, "acceso ASC, RANDOM()", "1");
    String result = "";
    if (cursor.moveToFirst()) {
      result = cursor.getString(cursor.getColumnIndexOrThrow("lema"));
    }
    cursor.close();
    return result;
  }

  // ── SQLiteOpenHelper subclass ─────────────────────────────────────────────

  public static final class OpenHelper extends SQLiteOpenHelper {

    public OpenHelper(Context context) {
      // Opens the same file name "data" that the constructor extracts. The empty onCreate and
      // onUpgrade leave the extracted content as it is.
      super(context, "data", null, 5);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
      // Database is pre-populated from raw resources; nothing to create here.
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // No schema migrations needed; handled by the gzip extraction above.
    }
  }

}
