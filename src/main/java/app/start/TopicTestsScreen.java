/*
 * Runs TestListActivity2 with fresh settings, no class in the third slot, RedirectScreen and the
 * section-to-screen map.
 */
package app.start;

import android.os.Bundle;

import app.exam.TestListActivity2;

public class TopicTestsScreen extends TestListActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, Start.settings(), null, RedirectScreen.class, Start.classes());
    }
}
