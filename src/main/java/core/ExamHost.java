/*
 * Lets ExitFlow query a quiz screen's exam state and title, start another activity with extras and
 * a loading text, then clear the screen.
 */
package core;

import android.app.Activity;

import java.util.Map;

import model.ExamSession;

/**
 * The quiz screen as ExitFlow sees it: its exam, its title, a way to open the next screen and to
 * clear what it shows before leaving.
 */
public interface ExamHost {
    boolean isExamFinished();

    ExamSession getExam();

    String getExamTitle();

    void launchActivity(Activity activity, Class target, Map extras, String loadingText);

    void clear();
}
