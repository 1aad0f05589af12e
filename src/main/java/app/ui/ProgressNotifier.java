/*
 * Shows one short toast whose text is the progress string resource filled with the count of done
 * items.
 */
package app.ui;

import android.app.Activity;
import android.widget.Toast;

import app.res.ResString;

/**
 * Tells, once a list has loaded, how many of its items are done.
 */
public abstract class ProgressNotifier {
    /**
     * A short toast such as "Completed: 7".
     */
    public static void showProgress(Activity activity, int done) {
        Toast.makeText(activity, activity.getString(ResString.progressDone, done), Toast.LENGTH_SHORT).show();
    }
}
