/*
 * Runs RedirectActivity with fresh settings.
 */
package app.start;

import android.os.Bundle;

import app.exam.RedirectActivity;

public class RedirectScreen extends RedirectActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initScreen(savedInstanceState, Start.settings());
    }
}
