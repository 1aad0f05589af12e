/*
 * The answers review screen, which Start.classes maps to key 102. It initialises
 * ExamResultActivity with fresh settings.
 */
package app.start;

import android.os.Bundle;

import app.exam.ExamResultActivity;

public class AnswersScreen extends ExamResultActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initScreen(savedInstanceState, Start.settings());
    }
}
