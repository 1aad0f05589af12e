/*
 * Builds the three main-menu captions from string resources; the first embeds the app's name, and
 * the second depends on the practice setting.
 */
package labels;

import android.app.Activity;

import app.res.ResString;
import app.ui.AppSettings;

/**
 * The captions under the main menu's section entries 1, 2 and 3.
 */
public abstract class AnswerLabels {

    /**
     * Section 1: every numbered test of the app.
     */
    public static String testsLabel(Activity activity, AppSettings settings) {
        return activity.getString(ResString.firstSectionCaption, settings.getAppName());
    }

    /**
     * Section 2: the tests by topic, in the mode the settings give them.
     */
    public static String topicsLabel(Activity activity, AppSettings settings) {
        // Practice mode picks the practice caption, otherwise the exam caption; the setting is
        // read on every call, so a changed mode shows the next time.
        return activity.getString(settings.isPracticeMode() ? ResString.topicsPracticeCaption : ResString.topicsExamCaption);
    }

    /**
     * Section 3: the official exams.
     */
    public static String examLabel(Activity activity) {
        return activity.getString(ResString.officialExamsCaption);
    }
}
