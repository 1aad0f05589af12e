/*
 * Gives every list screen shared setup, screen measurements, screen launching and alert dialogs.
 * initScreen runs the platform onCreate, keeps the settings, reads the text size through an
 * AdSettings and then measures the screen. updateScreenMetrics can be called again after a
 * rotation to refresh the size, orientation and row height fields that the subclasses read.
 * launchActivity packs the extras into an intent, blocks the list and hands the intent to
 * showInterstitial, which starts it.
 */
package app.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ui.AppSettings;

/**
 * Base of every screen. initScreen calls super.onCreate itself, so subclasses call it from their
 * initialize in place of super.onCreate. The screen sizes are measured there and again on request.
 */
public abstract class BaseActivity extends ListActivity {
    protected AppSettings settings;
    protected int screenWidth, screenHeight;
    /**
     * A seventh of the width in portrait and a fifteenth in landscape, as the lists use it.
     */
    protected int rowHeight;
    protected int textSize;
    protected boolean portrait, landscape, isTablet;
    protected AlertDialog.Builder dialogBuilder;

    public void initScreen(Bundle savedInstanceState, AppSettings settings) {
        super.onCreate(savedInstanceState);
        this.settings = settings;
        this.dialogBuilder = new AlertDialog.Builder(this);
        // Building the AdSettings with the settings also pushes any stored language into them; the
        // text size comes from preferences, 18 when never stored.
        this.textSize = new AdSettings(this, settings).getTextSize();
        // Runs last, after onCreate, so the window manager and configuration are ready for the
        // measurements.
        updateScreenMetrics();
    }

    public void updateScreenMetrics() {
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
        portrait = isPortrait();
        landscape = !portrait;
        // 600 dp on the shortest side is the tablet threshold, whatever the current orientation.
        isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        // Example: a 1080 px wide portrait screen gives rows of 154 px; a 1920 px wide landscape
        // screen gives 128 px.
        rowHeight = portrait ? screenWidth / 7 : screenWidth / 15;
    }

    private DisplayMetrics readMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        // A fresh DisplayMetrics is filled on every call, so the width and height getters follow
        // the current orientation.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public int getScreenWidth() {
        return readMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return readMetrics().heightPixels;
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean isLandscape() {
        return !isPortrait();
    }

    /**
     * The shorter side of the screen: sizes that must fit both orientations are taken from it.
     */
    public int getReferenceSize() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    public boolean isSmallScreen() {
        return !isTablet;
    }

    /**
     * Opens target with each map entry as an extra. The list ignores taps until the screen comes
     * back and ActivityHelper.enableClicks runs, so a double tap opens one screen only.
     */
    public void launchActivity(Activity activity, Class target, Map extras, String loadingText) {
        Intent intent = new Intent(activity, target);
        for (Iterator i = extras.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry) i.next();
            // Keys must be Strings and values Serializable; any other entry makes the cast throw
            // before the screen opens.
            intent.putExtra((String) entry.getKey(), (Serializable) entry.getValue());
        }
        if (getListView() != null) {
            getListView().setEnabled(false);
        }
        showInterstitial(activity, intent, loadingText);
    }

    public void launchActivity(Activity activity, Class target, String loadingText) {
        launchActivity(activity, target, new HashMap(), loadingText);
    }

    /**
     * Shows the loading text and starts the intent. Ads between screens come from the quiz
     * screens' own interstitials, so nothing else is shown here.
     */
    public void showInterstitial(Activity activity, Intent intent, String loadingText) {
        Toast.makeText(activity, loadingText, Toast.LENGTH_SHORT).show();
        activity.startActivity(intent);
    }

    /**
     * An icon of -1 means none. The title and text are read as HTML.
     */
    public void showAlert(String title, String text, int icon, String button, DialogInterface.OnClickListener listener) {
        // Each call builds a new dialog, so one alert's title, icon or button never carries into
        // the next.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Html.fromHtml(title));
        builder.setMessage(Html.fromHtml(text));
        if (icon != -1) {
            builder.setIcon(icon);
        }
        builder.setPositiveButton(button, listener);
        builder.create().show();
    }
}
