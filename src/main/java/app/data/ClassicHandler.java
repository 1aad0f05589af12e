/*
 * Saves and queries attempts at the numbered tests in the results table, limited to kind 1 rows.
 * It opens the database named by a fresh AppSettings rather than one passed in.
 */
package app.data;

import android.content.Context;

import model.ExamSection;
import model.ExamSession;
import model.Statistics;

/**
 * Results of the numbered tests (section 1).
 */
public class ClassicHandler {
    private static final String KIND = "kind = " + QuestionDatabase.KIND_CLASSIC;

    private QuestionDatabase database;

    public ClassicHandler(Context context) {
        database = new QuestionDatabase(context);
    }

    public void recordAnswer(ExamSection test, ExamSession session) {
        database.recordResult(QuestionDatabase.KIND_CLASSIC, test.getId(), test.getCode(),
                database.findTopicCode(test.getTopicId()), session);
    }

    public Statistics getLastStats(int id) {
        return database.findResult(KIND + " AND ref_id = ?", new String[]{String.valueOf(id)}, "id DESC");
    }

    public Statistics getBestStats(int id) {
        // Highest score first, then most correct answers, then the latest attempt.
        return database.findResult(KIND + " AND ref_id = ?", new String[]{String.valueOf(id)}, "score DESC, correct DESC, id DESC");
    }

    /**
     * How many different questions were failed in these tests.
     */
    public int countFailed() {
        return database.findFailedIds(KIND, null).size();
    }

    public void clearAll() {
        // Removes every numbered-test attempt at once; the tests' states stay as they are.
        database.delete("results", KIND, null);
    }
}
