/*
 * Turns the quiz activity's intent extras into a question list and an ExamSession. The constructor
 * reads the extras and works out the title. load opens the question database, runs one query
 * chosen by the first source found in the extras, and builds the session. release closes the
 * database. restore repeats the read and the load, and the getters only return what those steps
 * stored.
 */
package app.startup;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.base.AdSettings;
import app.data.QuestionDatabase;
import app.quiz.question.SessionListener;
import app.ui.AppSettings;
import model.ExamSection;
import model.ExamSession;
import model.Question;
import model.RealExam;
import model.Statistics;
import model.Topic;

/**
 * Builds the exam that the activity's intent asks for: a test ("testSeleccionado"), an official
 * exam ("examenReal"), failed questions ("estadistica", or section 102 for all of them), a mix of
 * topics ("listadoIdentificadoresTemas") or of every topic (section 101). Mixed exams take the
 * stored question count and every exam the stored time limit.
 */
public class ExamLoader implements SessionListener {
    /**
     * Checked by load only when the intent carries no test, official exam, statistics or topic
     * list.
     */
    private static final int SECTION_SIMULATION = 101;
    private static final int SECTION_FAILED = 102;

    private Activity activity;
    private AppSettings settings;
    /**
     * Opened by load and closed by release; it stays null until load runs.
     */
    private QuestionDatabase database;
    private ExamSection test;
    private RealExam realExam;
    private Statistics statistics;
    private Topic topic;
    /**
     * Comma-separated topic ids, split by splitIds before the query.
     */
    private String topicIds;
    /**
     * Boxed, so a missing extra stays null; readIntent sets it to 3 for an official exam that has
     * no section.
     */
    private Integer section;
    private Integer testMode;
    private String title;
    /**
     * Both this and exam stay null until load, which replaces them on every call.
     */
    private ArrayList<Question> questions;
    private ExamSession exam;

    /**
     * The intent is read here, so the activity must already hold it; the database is not touched
     * until load.
     */
    public ExamLoader(Activity activity, AppSettings settings) {
        this.activity = activity;
        this.settings = settings;
        readIntent();
    }

    /**
     * The title is "titulo" when given, else that of the exam, the failed questions, the test or
     * the app.
     */
    private void readIntent() {
        // Each extra is cast after getSerializableExtra, so an extra of another type throws
        // ClassCastException and a missing one is null.
        Intent intent = activity.getIntent();
        test = (ExamSection) intent.getSerializableExtra("testSeleccionado");
        realExam = (RealExam) intent.getSerializableExtra("examenReal");
        statistics = (Statistics) intent.getSerializableExtra("estadistica");
        topic = (Topic) intent.getSerializableExtra("temaSeleccionado");
        topicIds = (String) intent.getSerializableExtra("listadoIdentificadoresTemas");
        section = (Integer) intent.getSerializableExtra("seccion");
        testMode = (Integer) intent.getSerializableExtra("modoTest");
        title = (String) intent.getSerializableExtra("titulo");
        // Only fills in a missing section; a section given explicitly is kept.
        if (realExam != null && section == null) {
            section = 3;
        }
        if (title == null) {
            if (realExam != null) {
                title = realExam.getTitle();
            } else if (statistics != null) {
                title = statistics.getTitle();
            } else if (test != null) {
                // Example: with a topic named Signals the title is "Signals: " followed by the
                // test's label; without a topic it is the label alone.
                title = (topic != null ? topic.getName() + ": " : "") + test.getLabel("Test");
            } else {
                title = settings.getAppName();
            }
        }
    }

    /**
     * The ids of a list like "3, 7".
     */
    private String[] splitIds(String list) {
        // Example: " 4,, 9 " becomes {"4", "9"}, and a blank string gives an empty array. The list
        // must not be null, because split is called on it directly.
        List<String> ids = new ArrayList<String>();
        for (String id : list.split(",")) {
            if (!id.trim().equals("")) {
                ids.add(id.trim());
            }
        }
        return ids.toArray(new String[ids.size()]);
    }

    private List<Question> findByIds(String column, String[] ids, String orderBy, String limit) {
        // The column name is written into the SQL text, while the ids are bound as arguments
        // through one placeholder each.
        return database.findQuestions(column + " IN (" + QuestionDatabase.placeholders(ids.length) + ")", ids, orderBy, limit);
    }

    @Override
    public void load() {
        // A new database is opened on every load; release closes the one held last.
        database = new QuestionDatabase(activity, settings);
        AdSettings adSettings = new AdSettings(activity);
        // The saved question count as text; it is used only as the LIMIT of the two random
        // queries.
        String count = String.valueOf(adSettings.getSavedQuestionCount());
        List<Question> found;
        // The first source present wins, in this order, so an intent that carries both a test and
        // an official exam loads the test.
        if (test != null) {
            found = database.findQuestions("test_id = ?", new String[]{String.valueOf(test.getId())}, "id", null);
        } else if (realExam != null) {
            found = database.findQuestions("official_exam_id = ?", new String[]{String.valueOf(realExam.getId())}, "id", null);
        } else if (statistics != null) {
            found = findByIds("id", splitIds(statistics.getFailedCards()), "id", null);
        } else if (topicIds != null) {
            // Random questions from the listed topics, at most count of them.
            found = findByIds("topic_id", splitIds(topicIds), "RANDOM()", count);
        } else if (section != null && section.intValue() == SECTION_FAILED) {
            // The failed ids from findFailedIds go through the same IN query as the statistics
            // branch.
            found = findByIds("id", database.findFailedIds(null, null).toArray(new String[0]), "id", null);
        } else if (section != null && section.intValue() == SECTION_SIMULATION) {
            // With no filter, this draws random questions from the whole table, capped at count.
            found = database.findQuestions(null, null, "RANDOM()", count);
        } else {
            // With no source, the exam is empty: zero questions, and 0 / 10 = 0 wrong answers
            // allowed.
            found = new ArrayList<Question>();
        }
        // Copied into an ArrayList for getQuestions. Example: 25 questions allow 25 / 10 = 2 wrong
        // answers, and a saved limit of 30 minutes gives 30 * 60000 = 1,800,000 ms; the long
        // multiplication keeps large limits from overflowing an int.
        questions = new ArrayList<Question>(found);
        // A tenth of the questions may be wrong. In game mode that many wrong answers end the
        // exam, which otherwise goes on to the last question.
        exam = new ExamSession(questions.size(), questions.size() / 10, settings.isGameMode(), !settings.isGameMode(),
                adSettings.getSavedTimeLimit() * 60000L, title);
    }

    /**
     * Reads the intent again and builds its exam anew.
     */
    public void restore() {
        // The intent is read first because load picks its query from the fields that readIntent
        // sets.
        readIntent();
        load();
    }

    /**
     * Null until load has run.
     */
    @Override
    public ArrayList getQuestions() {
        return questions;
    }

    @Override
    public ExamSection getTest() {
        return test;
    }

    @Override
    public RealExam getRealExam() {
        return realExam;
    }

    @Override
    public Integer getSection() {
        return section;
    }

    /**
     * Null until load has run; each load replaces it.
     */
    @Override
    public ExamSession getExam() {
        return exam;
    }

    @Override
    public Topic getTopic() {
        return topic;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Statistics getStatistics() {
        return statistics;
    }

    @Override
    public Integer getTestMode() {
        return testMode;
    }

    /**
     * Closes the database; the loaded exam stays readable.
     */
    @Override
    public void release() {
        // The null check lets release run even when load never did.
        if (database != null) {
            database.close();
        }
    }
}
