/*
 * Lists the numbered tests in number order and reads or writes their state column in the tests
 * table.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

import app.ui.AppSettings;
import model.ExamSection;

/**
 * States of the numbered tests (section 1).
 */
public class ClassicRecorder {
    private QuestionDatabase database;

    public ClassicRecorder(Context context, AppSettings settings) {
        database = new QuestionDatabase(context, settings);
    }

    public List<ExamSection> loadAllTests() {
        return database.findSections("section = 1", null, null);
    }

    /**
     * The tests at positions first to last (1-based, both included) of loadAllTests.
     */
    public List<ExamSection> loadBlockTests(int first, int last) {
        // Example: first 11 and last 20 give the limit "10,10", which skips ten rows and returns
        // the next ten.
        return database.findSections("section = 1", null, (first - 1) + "," + (last - first + 1));
    }

    public int countWithStatus(int state) {
        // The state is a bound argument, so any integer works, and a state no test has counts 0.
        return database.count("tests", "section = 1 AND state = ?", new String[]{String.valueOf(state)});
    }

    public void saveState(ExamSection test, int state) {
        database.saveState("tests", test.getId(), state);
    }

    public void resetAll() {
        ContentValues values = new ContentValues();
        values.put("state", 0);
        // Every numbered test goes back to state 0; saved attempts in the results table are left
        // alone.
        database.update("tests", values, "section = 1", null);
    }
}
