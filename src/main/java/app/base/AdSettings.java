/*
 * Reads and writes the user's quiz choices (question count, time limit, review mode, sound, font
 * size, language) and the ad values in one private SharedPreferences file. Each getter falls back
 * to a fixed default when its key was never written. Setters use apply, so the next getter sees
 * the new value at once while the disk write happens later. attach, which the two-argument
 * constructor calls, links an AppSettings that then receives the stored language at attach time
 * and on every setLanguage.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.ui.AppSettings;

/**
 * The user's stored choices and the ad settings, kept in SharedPreferences. An attached
 * AppSettings gets the stored language too.
 */
public class AdSettings {
    public static final String PREFERENCES = "adSettings";
    /**
     * Handed to the ad stand-ins, which load with any non-empty unit id.
     */
    public static final String DEFAULT_AD_UNIT_ID = "stand-in-ad-unit";

    private final SharedPreferences preferences;
    private AppSettings app;

    public AdSettings(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public AdSettings(Context context, AppSettings app) {
        this(context);
        attach(app);
    }

    public void attach(AppSettings app) {
        this.app = app;
        // An empty stored language means none was chosen, so the AppSettings keeps its own until
        // setLanguage runs.
        if (app != null && !getLanguage().equals("")) {
            app.setLanguage(getLanguage());
        }
    }

    public String getLanguage() {
        return preferences.getString("language", "");
    }

    public void setLanguage(String language) {
        // Stored first, so a later attach or getLanguage sees the same value that is pushed to the
        // attached AppSettings.
        preferences.edit().putString("language", language).apply();
        if (app != null) {
            app.setLanguage(language);
        }
    }

    public int getSavedQuestionCount() {
        return preferences.getInt("questionCount", 25);
    }

    public void setSavedQuestionCount(int count) {
        preferences.edit().putInt("questionCount", count).apply();
    }

    /**
     * In minutes.
     */
    public int getSavedTimeLimit() {
        return preferences.getInt("timeLimit", 30);
    }

    public void setSavedTimeLimit(int minutes) {
        preferences.edit().putInt("timeLimit", minutes).apply();
    }

    /**
     * True answers question by question (the screens under key 100), false answers the whole
     * exam at once (key 11).
     */
    public boolean isReviewEnabled() {
        return preferences.getBoolean("reviewEnabled", true);
    }

    public void setReviewEnabled(boolean enabled) {
        preferences.edit().putBoolean("reviewEnabled", enabled).apply();
    }

    public boolean isSoundEnabled() {
        return preferences.getBoolean("sound", true);
    }

    /**
     * Flips and stores the sound setting and returns the new value.
     */
    public boolean toggleSound() {
        // Example: a stored true, or no stored value (read as true), is saved and returned as
        // false.
        boolean enabled = !isSoundEnabled();
        preferences.edit().putBoolean("sound", enabled).apply();
        return enabled;
    }

    /**
     * 1 is the normal size and 2 the large one.
     */
    public int getFontSizeLevel() {
        return preferences.getInt("fontSizeLevel", 1);
    }

    public void cycleFontSize(View origin) {
        // Any stored level other than 2, including the default 1, becomes 2; a stored 2 becomes 1.
        preferences.edit().putInt("fontSizeLevel", getFontSizeLevel() == 2 ? 1 : 2).apply();
    }

    public int getTextSize() {
        return preferences.getInt("textSize", 18);
    }

    /**
     * How many failed questions may be reviewed before a warning is shown.
     */
    public int getFreeLimit() {
        return preferences.getInt("freeLimit", 5);
    }

    public String getAdUnitId(String kind) {
        // The key is "adUnitId" followed by kind, so each kind has its own entry.
        return preferences.getString("adUnitId" + kind, DEFAULT_AD_UNIT_ID);
    }

    /**
     * The rewarded ad's unit id.
     */
    public String getUserKey() {
        return preferences.getString("userKey", DEFAULT_AD_UNIT_ID);
    }

    public boolean isForFamilies() {
        return preferences.getBoolean("forFamilies", false);
    }
}
