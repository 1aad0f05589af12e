/*
 * Re-enables the list view of the screen it was given, when that screen is a list screen.
 */
package app.ui;

import android.app.Activity;
import android.app.ListActivity;

/**
 * Gives a list screen its taps back: launchActivity disables the list while a screen opens.
 * Every caller hands the same screen twice: as the activity and as the list's owner.
 */
public class ActivityHelper {
    private Activity listOwner;

    public ActivityHelper(Activity activity, Activity listOwner) {
        this.listOwner = listOwner;
    }

    public void enableClicks() {
        // Any other kind of screen has no list view, so for it the call does nothing.
        if (listOwner instanceof ListActivity) {
            ((ListActivity) listOwner).getListView().setEnabled(true);
        }
    }
}
