/*
 * Turns an ExamSession and its Statistics into HTML for the quiz dialogs, using the activity only
 * to read string resources. The result text and the result icon both count the answer records with
 * countResults and test them with isBlank, so they agree on when an exam counts as unanswered.
 * Nothing is cached; each call rebuilds its output from the session.
 */
package core;

import android.app.Activity;

import java.text.DecimalFormat;
import java.util.List;

import app.res.ResDrawable;
import app.res.ResString;
import app.res.ResStrings;

import model.AnswerRecord;
import model.ExamSession;
import model.Statistics;

/**
 * Builds the HTML texts of the quiz dialogs: the intro before an exam and the result after it,
 * and picks the result icon.
 */
public class DialogFactory {
    private Activity activity;

    public DialogFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Number of questions, then, with showLimits, the time limit (when there is one) and the
     * wrong answers allowed; with showStats, the summary of the earlier attempt when one exists.
     */
    public String getIntroText(int questionCount, ExamSession exam, Statistics stats, boolean showLimits, boolean showStats) {
        StringBuilder text = new StringBuilder();
        text.append("<b>").append(activity.getString(ResString.introQuestions)).append(":</b> ").append(questionCount);
        if (showLimits && exam != null) {
            // The limit is kept in milliseconds: 1800000 ms is 30 minutes.
            long minutes = exam.getTime() / 60000;
            // Integer division drops partial minutes: 90000 ms gives 1, and anything under 60000,
            // including 0, hides the line.
            if (minutes > 0) {
                text.append("<br><b>").append(activity.getString(ResString.introTimeLimit)).append(":</b> ")
                        .append(minutes).append(" ").append(activity.getString(ResStrings.minutesUnit));
            }
            // The allowed-wrong line is written whenever limits are shown, even when there is no
            // time limit.
            text.append("<br><b>").append(activity.getString(ResString.introWrongAllowed)).append(":</b> ").append(exam.getMaxWrong());
        }
        // A null stats or a count of 0 leaves the text ending after the limits.
        if (showStats && stats != null && stats.getCount() > 0) {
            text.append("<br><br>").append(stats.getSummary(activity));
        }
        return text.toString();
    }

    /**
     * Score and the correct, wrong and blank counts of the exam's results. An active session also
     * gets the passed or failed verdict. Nothing answered gives the "no answers" text alone.
     */
    public String getResultText(ExamSession exam, boolean active) {
        // Expects a non-null exam; the counts are taken before the blank check so that it can use
        // them.
        int[] counts = countResults(exam);
        if (isBlank(exam, counts)) {
            return activity.getString(ResString.resultNoAnswers);
        }
        StringBuilder text = new StringBuilder();
        // "0.##" drops trailing zeros and rounds to two places: 8.0 shows as 8 and 6.666 as 6.67,
        // with the locale's decimal mark.
        text.append("<b>").append(activity.getString(ResString.resultScore)).append(":</b> ")
                .append(new DecimalFormat("0.##").format(exam.getScore()));
        text.append("<br>").append(activity.getString(ResString.resultCorrect)).append(": ").append(counts[0]);
        text.append("<br>").append(activity.getString(ResString.resultWrong)).append(": ").append(counts[1]);
        text.append("<br>").append(activity.getString(ResString.resultBlank)).append(": ").append(counts[2]);
        if (active) {
            text.append("<br><br><b>")
                    .append(activity.getString(exam.isPassed() ? ResString.resultPassed : ResString.resultFailed))
                    .append("</b>");
        }
        return text.toString();
    }

    /**
     * The icon of the result dialog: blank when nothing was answered, else passed or failed.
     */
    public int getResultIcon(ExamSession exam) {
        // Uses the same blank test as getResultText, so a no-answers text always comes with the
        // blank icon.
        if (isBlank(exam, countResults(exam))) {
            return ResDrawable.icono_en_blanco;
        }
        return exam.isPassed() ? ResDrawable.icono_aprobado : ResDrawable.icono_suspenso;
    }

    /**
     * Correct, wrong and blank results (codes 0, 1 and 2) of the exam's answer records.
     */
    private int[] countResults(ExamSession exam) {
        int[] counts = new int[3];
        List results = exam.getResults();
        if (results != null) {
            for (Object item : results) {
                int result = ((AnswerRecord) item).getResult();
                // Codes outside 0 to 2 are skipped rather than indexing past the array.
                if (result >= 0 && result <= 2) {
                    counts[result]++;
                }
            }
        }
        return counts;
    }

    private boolean isBlank(ExamSession exam, int[] counts) {
        // Blank when nothing was answered or when every record is blank: three records all coded 2
        // give 0 + 0.
        return exam.getAnsweredCount() == 0 || counts[0] + counts[1] == 0;
    }
}
