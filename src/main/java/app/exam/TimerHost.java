/*
 * Lets a timer check whether the exam is over and end it through its screen.
 */
package app.exam;

import android.content.Context;

/**
 * The screen whose exam an ImageTimer ends when the time runs out.
 */
public interface TimerHost {
    void finishExam();

    boolean isExamFinished();

    Context getContext();
}
