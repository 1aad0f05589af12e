/*
 * Runs TestListActivity with fresh settings, passing QuestionQuizScreen as the class its tests
 * open.
 */
package app.start;

import android.os.Bundle;

import app.exam.TestListActivity;

public class TestsScreen extends TestListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, Start.settings(), QuestionQuizScreen.class);
    }
}
