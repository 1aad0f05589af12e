/*
 * Runs FilteredListActivity with fresh settings, passing TestsScreen as its next class.
 */
package app.start;

import android.os.Bundle;

import app.exam.FilteredListActivity;

public class BlockListScreen extends FilteredListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, Start.settings(), TestsScreen.class);
    }
}
