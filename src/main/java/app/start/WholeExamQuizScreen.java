/*
 * The whole-exam quiz, which Start.classes maps to key 11; it is set up with fresh settings and
 * the map.
 */
package app.start;

import android.os.Bundle;

import app.exam2.QuizActivity;

public class WholeExamQuizScreen extends QuizActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupScreen(savedInstanceState, Start.settings(), Start.classes());
    }
}
