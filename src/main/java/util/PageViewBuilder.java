/*
 * Keeps the screen, its settings and the page width given at construction, in fields set only
 * there.
 */
package util;

import android.app.Activity;

import app.ui.AppSettings;

/**
 * The quiz screen's page context: the screen, its settings and the width pages are built for.
 */
public class PageViewBuilder {
    private Activity activity;
    private AppSettings settings;
    private int width;

    public PageViewBuilder(Activity activity, AppSettings settings, int width) {
        this.activity = activity;
        this.settings = settings;
        this.width = width;
    }
}
