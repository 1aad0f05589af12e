/*
 * Every screen's onCreate calls both methods. Each call builds new objects, so no screen shares
 * its settings or its class map with another.
 */
package app.start;

import java.util.HashMap;
import java.util.Map;

import app.ui.AppSettings;

/**
 * The app's start: its one settings object and the screens that the keys of the class maps open
 * (11 the whole-exam quiz, 100 the question-by-question quiz, 102 the answers review; topic
 * categories use the same keys).
 */
public final class Start {
    /**
     * Each screen gets its own, so a session that one quiz switches off stays with that quiz.
     */
    public static AppSettings settings() {
        return new AppSettings();
    }

    /**
     * A new map on each call. The keys are autoboxed Integers, so a lookup must use an Integer
     * key, not a Long or a String.
     */
    public static Map classes() {
        Map classes = new HashMap();
        classes.put(11, WholeExamQuizScreen.class);
        classes.put(100, QuestionQuizScreen.class);
        classes.put(102, AnswersScreen.class);
        return classes;
    }
}
