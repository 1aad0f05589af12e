/*
 * Reads chapter titles from the chapters table of QuestionDatabase with one query per call, and
 * closes the database again before returning.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.data.QuestionDatabase;
import model.ExamSection;

/**
 * The chapters of the topics, whose texts a question can link to.
 */
public class TopicRepository {
    private QuestionDatabase database;

    public TopicRepository(Context context) {
        database = new QuestionDatabase(context);
    }

    /**
     * The titles of the topic's chapters at that level: those of every book, and with a test,
     * those of the test's book.
     */
    public List<String> findChapters(Integer topicId, String level, ExamSection test) {
        List<String> chapters = new ArrayList<String>();
        // -1 marks chapters shared by every book; with no test or no book id the IN list becomes
        // (-1, -1).
        Integer bookId = test != null && test.getBookId() != null ? test.getBookId() : Integer.valueOf(-1);
        // Titles come back in id order; no match gives an empty list.
        Cursor c = database.getReadableDatabase().query("chapters", new String[]{"title"},
                "topic_id = ? AND level = ? AND book_id IN (-1, ?)",
                new String[]{String.valueOf(topicId), level, String.valueOf(bookId)}, null, null, "id");
        try {
            while (c.moveToNext()) {
                chapters.add(c.getString(0));
            }
        } finally {
            // The finally closes the cursor and the database even if reading a row throws, so each
            // call opens the database anew.
            c.close();
            database.close();
        }
        return chapters;
    }
}
