/*
 * Records which version ran on the first start and reports afterwards whether the current start
 * was that first one. run() must be called before isFirstRun(), which returns false until then.
 */
package app.startup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.base.AppConfig;
import app.ui.AppSettings;

/**
 * Tells the splash whether this is the app's first start. The first run stores the version it
 * ran with, and a stored version means the app has run before.
 */
public class UpdateChecker {
    private static final String PREFERENCES = "updateChecker";
    private static final String VERSION_KEY = "installedVersion";

    private Activity activity;
    private AppConfig config;
    private boolean firstRun;

    public UpdateChecker(Activity activity, AppConfig config, AppSettings settings) {
        this.activity = activity;
        this.config = config;
    }

    public void run() {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Only the key's presence is tested, so whatever value was stored marks every later start
        // as not the first.
        firstRun = !preferences.contains(VERSION_KEY);
        if (firstRun) {
            String version = config != null ? config.getVersionName() : null;
            // commit() writes synchronously, so the key is stored before run() returns and
            // isFirstRun() is read.
            preferences.edit().putString(VERSION_KEY, version != null ? version : "").commit();
        }
    }

    /**
     * Set by run(): true only on the start that stored the version.
     */
    public boolean isFirstRun() {
        return firstRun;
    }
}
