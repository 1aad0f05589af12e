/*
 * Runs TopicSelectionActivity with fresh settings, ExamSettingsScreen, RedirectScreen and the
 * section-to-screen map.
 */
package app.start;

import android.os.Bundle;

import app.exam.TopicSelectionActivity;

public class TopicSelectionScreen extends TopicSelectionActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, Start.settings(), ExamSettingsScreen.class, RedirectScreen.class, Start.classes());
    }
}
