/*
 * Saves and queries attempts at the official exams in the results table, limited to kind 3 rows,
 * and tells whether any official exam exists.
 */
package app.data;

import android.content.Context;

import model.ExamSession;
import model.RealExam;
import model.Statistics;

/**
 * Results of the official exams.
 */
public class ImageHandler {
    private static final String KIND = "kind = " + QuestionDatabase.KIND_OFFICIAL;

    private QuestionDatabase database;

    public ImageHandler(Context context) {
        database = new QuestionDatabase(context);
    }

    public void recordAnswer(RealExam exam, ExamSession session) {
        // The exam id doubles as the code, and the topic code is "" because an official exam
        // belongs to no topic.
        database.recordResult(QuestionDatabase.KIND_OFFICIAL, exam.getId(), String.valueOf(exam.getId()), "", session);
    }

    /**
     * The attempt at the exam with the most correct answers (the latest of equals).
     */
    public Statistics getCorrectStats(int id) {
        return database.findResult(KIND + " AND ref_id = ?", new String[]{String.valueOf(id)}, "correct DESC, id DESC");
    }

    /**
     * The attempt at the exam with the most wrong answers (the latest of equals).
     */
    public Statistics getWrongStats(int id) {
        return database.findResult(KIND + " AND ref_id = ?", new String[]{String.valueOf(id)}, "wrong DESC, id DESC");
    }

    /**
     * How many different questions were failed in the official exams.
     */
    public int countFailed() {
        return database.findFailedIds(KIND, null).size();
    }

    /**
     * True when there are official exams.
     */
    public boolean isAvailable() {
        // Counts every row of official_exams, with no filter.
        return database.count("official_exams", null, null) > 0;
    }

    public void clearResults() {
        // Only the attempts are removed; the exams' states are reset by
        // ImageRecorder.clearRecords.
        database.delete("results", KIND, null);
    }
}
