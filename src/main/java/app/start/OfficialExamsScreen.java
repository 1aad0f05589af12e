/*
 * Runs AbstractExamActivity with fresh settings, passing ExamSettingsScreen and
 * WholeExamQuizScreen as its two screen classes.
 */
package app.start;

import android.os.Bundle;

import app.exam.AbstractExamActivity;

public class OfficialExamsScreen extends AbstractExamActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, Start.settings(), ExamSettingsScreen.class, WholeExamQuizScreen.class);
    }
}
