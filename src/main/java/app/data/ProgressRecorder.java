/*
 * Lists the topic tests (section 2) of one topic in number order and reads or writes their state
 * column. isTopicComplete and resetTopic work on all of a topic's tests at once.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

import app.ui.AppSettings;
import model.ExamSection;
import model.Topic;

/**
 * States of the tests of the topics (section 2).
 */
public class ProgressRecorder {
    private QuestionDatabase database;

    public ProgressRecorder(Context context, AppSettings settings) {
        database = new QuestionDatabase(context, settings);
    }

    public List<ExamSection> findSections(Topic topic) {
        return database.findSections("section = 2 AND topic_id = ?", new String[]{String.valueOf(topic.getId())}, null);
    }

    /**
     * filter is a list of states in SQL, for example "(21,22,0)".
     */
    public List<ExamSection> findSectionsByType(Topic topic, String filter) {
        // filter is appended as written, so it must be a parenthesised list; the topic id stays a
        // bound argument.
        return database.findSections("section = 2 AND topic_id = ? AND state IN " + filter, new String[]{String.valueOf(topic.getId())}, null);
    }

    public void saveState(int id, int state) {
        database.saveState("tests", id, state);
    }

    /**
     * True when no test of the topic is new or only started.
     */
    public boolean isTopicComplete(Topic topic) {
        // A topic with no tests at all also counts as complete, since the count is then 0.
        return database.count("tests", "section = 2 AND topic_id = ? AND state IN (0, 1)", new String[]{String.valueOf(topic.getId())}) == 0;
    }

    public int countWithStatus(int state) {
        return database.count("tests", "section = 2 AND state = ?", new String[]{String.valueOf(state)});
    }

    public void resetTopic(String topicCode) {
        ContentValues values = new ContentValues();
        values.put("state", 0);
        // The subquery turns the topic code into topic ids, so the tests of every topic with that
        // code go back to state 0.
        database.update("tests", values, "section = 2 AND topic_id IN (SELECT id FROM topics WHERE code = ?)", new String[]{topicCode});
    }
}
