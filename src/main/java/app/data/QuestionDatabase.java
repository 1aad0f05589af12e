/*
 * Opens the app's SQLite file, named by the AppSettings, builds it from the exam.sql asset on
 * first use and rebuilds it when the version changes. The stores call the query helpers, which
 * turn rows into Topic, ExamSection, RealExam, Question and Statistics objects, and the write
 * helpers, which update, delete or insert rows. Every helper closes the connection before it
 * returns, so none stays open between calls. recordResult writes each attempt with a kind and a
 * comma-joined list of failed ids, which findResults and findFailedIds read back.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.ui.AppSettings;
import model.ExamSection;
import model.ExamSession;
import model.Question;
import model.RealExam;
import model.Statistics;
import model.Topic;

/**
 * The app's SQLite question store. On creation it runs assets/exam.sql (schema and data), one
 * statement at a time. The stores read and write through the methods below; each one closes the
 * connection when it is done.
 */
public class QuestionDatabase extends SQLiteOpenHelper {
    // Kinds of the rows of the results table.
    static final int KIND_CLASSIC = 1;
    static final int KIND_TOPIC = 2;
    static final int KIND_OFFICIAL = 3;

    private static final int VERSION = 1;
    private static final String SCRIPT = "exam.sql";
    /**
     * onUpgrade drops these tables in this order before running the script again.
     */
    private static final String[] TABLES = {"topics", "tests", "official_exams", "questions", "chapters", "results"};

    private Context context;

    public QuestionDatabase(Context context) {
        this(context, new AppSettings());
    }

    public QuestionDatabase(Context context, AppSettings settings) {
        // The file name comes from the settings, so stores built with different settings can open
        // different files.
        super(context, settings.getDatabaseName(), null, VERSION);
        this.context = context;
    }

    /**
     * A statement ends with the line that ends in ";". Lines starting with "--" are comments.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Read as UTF-8 so non-ASCII text in the script reaches SQLite intact.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SCRIPT), "UTF-8"));
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.length() == 0 || trimmed.startsWith("--")) {
                    continue;
                }
                // The untrimmed line is kept, with a newline, so a statement that spans lines
                // keeps its text and separation.
                statement.append(line).append('\n');
                if (trimmed.endsWith(";")) {
                    // Example: "INSERT INTO topics" on one line and "VALUES (1, 'a');" on the next
                    // run as one statement. Lines after the last ";" are never run.
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
            reader.close();
        } catch (IOException e) {
            // A missing or unreadable script aborts creation with an unchecked exception, which
            // reaches the caller of getReadableDatabase or getWritableDatabase.
            throw new IllegalStateException("Cannot read " + SCRIPT, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            // All tables are dropped, results included, so stored attempts and states are lost
            // when the version rises and the script runs again.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /**
     * "?, ?, ?" for count values.
     */
    public static String placeholders(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // A count of 0 or less gives "".
            text.append(i == 0 ? "?" : ", ?");
        }
        return text.toString();
    }

    List<Topic> findTopics(String where, String[] args) {
        List<Topic> topics = new ArrayList<Topic>();
        // Ordered by id; the columns are read back by position, so the column array and the
        // constructor arguments must stay in step.
        Cursor c = getReadableDatabase().query("topics",
                new String[]{"id", "code", "category", "name", "level", "status"}, where, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                topics.add(new Topic(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3), c.getString(4), c.getInt(5)));
            }
        } finally {
            c.close();
            // Closes the helper too, as every query here does, so each call opens the database
            // afresh.
            close();
        }
        return topics;
    }

    /**
     * The code of a topic, "" when there is none.
     */
    String findTopicCode(int topicId) {
        List<Topic> topics = findTopics("id = ?", new String[]{String.valueOf(topicId)});
        return topics.isEmpty() ? "" : topics.get(0).getCode();
    }

    /**
     * Tests in number order. limit is null or SQL's "offset,count".
     */
    List<ExamSection> findSections(String where, String[] args, String limit) {
        List<ExamSection> sections = new ArrayList<ExamSection>();
        // Sorted by number, so loadBlockTests positions follow the test numbers, not the ids.
        Cursor c = getReadableDatabase().query("tests",
                new String[]{"id", "code", "topic_id", "book_id", "number", "state"}, where, args, null, null, "number", limit);
        try {
            while (c.moveToNext()) {
                sections.add(new ExamSection(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5)));
            }
        } finally {
            c.close();
            close();
        }
        return sections;
    }

    List<RealExam> findExams(String where, String[] args) {
        List<RealExam> exams = new ArrayList<RealExam>();
        Cursor c = getReadableDatabase().query("official_exams",
                new String[]{"id", "title", "state"}, where, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                exams.add(new RealExam(c.getInt(0), c.getString(1), c.getInt(2)));
            }
        } finally {
            c.close();
            close();
        }
        return exams;
    }

    /**
     * Questions; an empty answer C or D is a missing one (null).
     */
    public List<Question> findQuestions(String where, String[] args, String orderBy, String limit) {
        List<Question> questions = new ArrayList<Question>();
        Cursor c = getReadableDatabase().query("questions",
                new String[]{"id", "text", "answer_a", "answer_b", "answer_c", "answer_d", "correct", "explanation",
                        "secondary_text", "image", "explanation_media", "audio", "topic_id", "article", "official_exam_id", "penalty"},
                where, args, null, null, orderBy, limit);
        try {
            while (c.moveToNext()) {
                String[] options = new String[4];
                for (int i = 0; i < 4; i++) {
                    // Answers A to D sit at cursor positions 2 to 5, so options[0] is A and
                    // options[3] is D.
                    String option = c.getString(2 + i);
                    options[i] = option == null || option.equals("") ? null : option;
                }
                // Position 15, the penalty, is read as a double; the other numbers are ints.
                questions.add(new Question(c.getInt(0), c.getString(1), options, c.getString(6), c.getString(7),
                        c.getString(8), c.getString(9), c.getString(10), c.getString(11),
                        c.getInt(12), c.getInt(13), c.getInt(14), c.getDouble(15)));
            }
        } finally {
            c.close();
            close();
        }
        return questions;
    }

    /**
     * One Statistics (count 1) for each matching attempt.
     */
    List<Statistics> findResults(String where, String[] args, String orderBy, String limit) {
        List<Statistics> results = new ArrayList<Statistics>();
        Cursor c = getReadableDatabase().query("results",
                new String[]{"correct", "wrong", "blank", "score", "date", "failed"}, where, args, null, null, orderBy, limit);
        try {
            while (c.moveToNext()) {
                // The columns are passed in query order: correct, wrong, blank, score, date,
                // failed.
                results.add(new Statistics(1, c.getInt(0), c.getInt(1), c.getInt(2), c.getDouble(3), c.getString(4), c.getString(5)));
            }
        } finally {
            c.close();
            close();
        }
        return results;
    }

    /**
     * The first matching attempt in that order, or an empty Statistics (count 0).
     */
    Statistics findResult(String where, String[] args, String orderBy) {
        // The limit "1" makes SQLite return only the row that the order puts first.
        List<Statistics> results = findResults(where, args, orderBy, "1");
        return results.isEmpty() ? new Statistics() : results.get(0);
    }

    /**
     * The distinct ids of the questions failed in the matching attempts.
     */
    public Set<String> findFailedIds(String where, String[] args) {
        // A LinkedHashSet drops repeats and keeps the order in which ids were first seen, oldest
        // attempt first.
        Set<String> ids = new LinkedHashSet<String>();
        for (Statistics result : findResults(where, args, "id", null)) {
            // recordResult joins ids with commas and writes "" when none failed, which splits into
            // one empty piece that is skipped below. Example: attempts "4,9" and "9,12" give 4, 9,
            // 12.
            for (String id : result.getFailedCards().split(",")) {
                if (!id.trim().equals("")) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    int count(String table, String where, String[] args) {
        Cursor c = getReadableDatabase().query(table, new String[]{"COUNT(*)"}, where, args, null, null, null);
        try {
            // COUNT(*) always yields one row; the 0 is only a fallback for an empty cursor.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
            close();
        }
    }

    void update(String table, ContentValues values, String where, String[] args) {
        try {
            getWritableDatabase().update(table, values, where, args);
        } finally {
            // The connection is closed even when the update throws.
            close();
        }
    }

    void delete(String table, String where, String[] args) {
        try {
            getWritableDatabase().delete(table, where, args);
        } finally {
            close();
        }
    }

    void saveState(String table, int id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        update(table, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Stores one attempt dated today: its counts, score and failed question ids.
     */
    void recordResult(int kind, int refId, String code, String topicCode, ExamSession session) {
        StringBuilder failed = new StringBuilder();
        for (Integer id : session.getFailedQuestions()) {
            // Example: failed ids 3, 17 and 42 become "3,17,42"; no failures give "".
            failed.append(failed.length() == 0 ? "" : ",").append(id);
        }
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("ref_id", refId);
        values.put("code", code);
        values.put("topic_code", topicCode);
        values.put("correct", session.getCorrectCount());
        values.put("wrong", session.getWrongCount());
        // Unanswered questions are the remainder: 30 questions with 20 correct and 6 wrong store 4
        // blank.
        values.put("blank", session.getQuestionCount() - session.getCorrectCount() - session.getWrongCount());
        values.put("score", session.getScore());
        values.put("failed", failed.toString());
        // Locale.US keeps the digits ASCII on any device, and the year-first form sorts as text in
        // date order.
        values.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        try {
            getWritableDatabase().insert("results", null, values);
        } finally {
            close();
        }
    }
}
