/*
 * Stores and queries the attempts at topic tests in the shared results table, and every query is
 * limited to kind 2 rows through the KIND prefix. recordAnswer saves an attempt with the test's id
 * and code and its topic's code, so later lookups can go by test id, test code or topic code.
 */
package app.data;

import android.content.Context;

import java.util.List;

import app.ui.AppSettings;
import model.ExamSection;
import model.ExamSession;
import model.Statistics;

/**
 * Results of the tests of the topics (section 2), kept with the test's and the topic's code.
 */
public class AnswerHandler {
    private static final String KIND = "kind = " + QuestionDatabase.KIND_TOPIC;

    private QuestionDatabase database;

    public AnswerHandler(Context context, AppSettings settings) {
        database = new QuestionDatabase(context, settings);
    }

    public void recordAnswer(ExamSection test, ExamSession session) {
        // The topic code is looked up at record time and is "" when the topic id has no row.
        database.recordResult(QuestionDatabase.KIND_TOPIC, test.getId(), test.getCode(),
                database.findTopicCode(test.getTopicId()), session);
    }

    public Statistics getLastStats(int id) {
        return database.findResult(KIND + " AND ref_id = ?", new String[]{String.valueOf(id)}, "id DESC");
    }

    public Statistics getBestStats(int id) {
        // Highest score first, ties broken by more correct answers, then by the latest attempt.
        return database.findResult(KIND + " AND ref_id = ?", new String[]{String.valueOf(id)}, "score DESC, correct DESC, id DESC");
    }

    /**
     * The first attempt at the test with this code.
     */
    public Statistics findFirst(String code) {
        return database.findResult(KIND + " AND code = ?", new String[]{code}, "id");
    }

    public Statistics findLast(String code) {
        return database.findResult(KIND + " AND code = ?", new String[]{code}, "id DESC");
    }

    /**
     * Every attempt at the test with this code, oldest first.
     */
    public List<Statistics> findStatistics(String code) {
        return database.findResults(KIND + " AND code = ?", new String[]{code}, "id", null);
    }

    /**
     * How many different questions of the topic were failed.
     */
    public int countFailed(String topicCode) {
        // A question failed in several attempts counts once, since findFailedIds returns distinct
        // ids.
        return database.findFailedIds(KIND + " AND topic_code = ?", new String[]{topicCode}).size();
    }

    public int countAllFailed() {
        return database.findFailedIds(KIND, null).size();
    }

    /**
     * True when there are topic tests.
     */
    public boolean isAvailable() {
        return database.count("tests", "section = 2", null) > 0;
    }

    public void resetTopic(String topicCode) {
        // Only the saved attempts are removed; the tests' states are reset separately by
        // ProgressRecorder.resetTopic.
        database.delete("results", KIND + " AND topic_code = ?", new String[]{topicCode});
    }
}
