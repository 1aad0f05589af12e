/*
 * Keeps the screen, its settings and the host object given at construction, in fields set only
 * there.
 */
package util;

import android.app.Activity;

import app.ui.AppSettings;

/**
 * The quiz screen's navigation context: the screen, its settings and the host it reports to.
 */
public class NavigationHelper {
    private Activity activity;
    private AppSettings settings;
    private Object host;

    public NavigationHelper(Activity activity, AppSettings settings, Object host) {
        this.activity = activity;
        this.settings = settings;
        this.host = host;
    }
}
