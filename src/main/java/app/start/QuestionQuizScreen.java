/*
 * The question-by-question quiz, which Start.classes maps to key 100. Its questions come from an
 * ExamLoader.
 */
package app.start;

import android.os.Bundle;

import app.quiz.question.ExamQuestionActivity;
import app.startup.ExamLoader;

public class QuestionQuizScreen extends ExamQuestionActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ExamLoader reads this activity's intent in its own constructor, so this call depends
        // on the intent that started the screen.
        initialize(savedInstanceState, Start.settings(), null, null, new ExamLoader(this, Start.settings()), Start.classes());
    }

    /**
     * Runs once a counter reaches its limit: the current question is drawn again, which finishes
     * the exam when it is no longer in progress.
     */
    @Override
    protected void refresh() {
        showCurrentQuestion();
    }
}
