/*
 * Reads the topics from the database in id order and writes their status column, keeping the
 * caller's Topic object in step with the stored row.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.AppSettings;
import model.Topic;

/**
 * The topics and their status (0 not started, 1 partly done, 2 done), which is also their
 * progress.
 */
public class ChapterNameLoader {
    private QuestionDatabase database;

    public ChapterNameLoader(Context context, AppSettings settings) {
        database = new QuestionDatabase(context, settings);
    }

    public List<Topic> loadTopics() {
        return database.findTopics(null, null);
    }

    /**
     * The topics by id.
     */
    public Map<Integer, Topic> getTopics() {
        Map<Integer, Topic> topics = new HashMap<Integer, Topic>();
        for (Topic topic : loadTopics()) {
            // Each topic is keyed by its id; the HashMap keeps no order.
            topics.put(topic.getId(), topic);
        }
        return topics;
    }

    /**
     * null when there is no topic with that id.
     */
    public Topic getTopic(int id) {
        List<Topic> topics = database.findTopics("id = ?", new String[]{String.valueOf(id)});
        return topics.isEmpty() ? null : topics.get(0);
    }

    public void setTopicState(Topic topic, int state) {
        ContentValues values = new ContentValues();
        values.put("status", state);
        database.update("topics", values, "id = ?", new String[]{String.valueOf(topic.getId())});
        // Mirrored into the object so screens holding it need not reload the topic after the
        // update.
        topic.setProgress(state);
    }

    public void saveProgress(Topic topic, int progress) {
        // Progress and status are the same column, so this only delegates.
        setTopicState(topic, progress);
    }
}
