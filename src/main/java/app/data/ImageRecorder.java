/*
 * Lists the official exams in id order and reads or writes their state column.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

import model.RealExam;

/**
 * The official exams and their states.
 */
public class ImageRecorder {
    private QuestionDatabase database;

    public ImageRecorder(Context context) {
        database = new QuestionDatabase(context);
    }

    public List<RealExam> getRealExams() {
        return database.findExams(null, null);
    }

    /**
     * null when there is no exam with that id.
     */
    public RealExam getExam(int id) {
        List<RealExam> exams = database.findExams("id = ?", new String[]{String.valueOf(id)});
        return exams.isEmpty() ? null : exams.get(0);
    }

    public void saveState(RealExam exam, int state) {
        // Goes through the shared saveState, which updates the state of the row with this id.
        database.saveState("official_exams", exam.getId(), state);
    }

    public int countWithStatus(int state) {
        return database.count("official_exams", "state = ?", new String[]{String.valueOf(state)});
    }

    public void clearRecords() {
        ContentValues values = new ContentValues();
        values.put("state", 0);
        // With no filter, every official exam returns to state 0; their saved attempts stay in the
        // results table.
        database.update("official_exams", values, null, null);
    }
}
