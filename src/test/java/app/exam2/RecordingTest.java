/*
 * Checks how OptionViewBuilder records an exam's outcome. handleAnswerSelect records a finished
 * exam and handleAnswerRelease records a started one. The branch is chosen first by the stub
 * settings' test mode and instant-correction flag, and otherwise by the type argument. Each case
 * passes an ExamSection found by id, or a RealExam, then reads the stored state back through fresh
 * recorders and handlers. This separates what was persisted from what was changed on the object
 * the test holds. The last test checks DialogFactory's result text and icon for passed, failed and
 * blank sessions.
 */
package app.exam2;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.data.AnswerHandler;
import app.data.ChapterNameLoader;
import app.data.ClassicHandler;
import app.data.ClassicRecorder;
import app.data.ImageRecorder;
import app.data.ProgressRecorder;
import app.quiz.question.OptionViewBuilder;
import app.res.ResDrawable;
import app.ui.AppSettings;
import core.DialogFactory;
import model.AnswerRecord;
import model.ExamSection;
import model.ExamSession;
import model.RealExam;

/**
 * How a finished exam (select) and a started one (release) are recorded by test mode and exam
 * type, and the result texts of core.DialogFactory.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /**
     * Built but never set up; it only serves as the context handed to every builder, recorder and
     * handler.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /**
     * Stub settings that fix the two values the cases vary, so a test picks a branch without
     * touching stored preferences.
     */
    static class Settings extends AppSettings {
        final int mode;
        final boolean instant;

        Settings(int mode, boolean instant) {
            this.mode = mode;
            this.instant = instant;
        }

        @Override
        public int getTestMode() {
            return mode;
        }

        @Override
        public boolean isInstantCorrection() {
            return instant;
        }
    }

    /**
     * Every builder gets the same remaining constructor arguments; only the mode and the instant
     * flag differ between cases.
     */
    private OptionViewBuilder builder(int mode, boolean instant) {
        return new OptionViewBuilder(activity, new Settings(mode, instant), 720, false);
    }

    /**
     * The only difference between a passed and a failed session here is markWrong(1); an unmarked
     * session counts as passed.
     */
    private static ExamSession session(boolean passed) {
        ExamSession s = new ExamSession(2, 0, false, true, 0, "t");
        if (!passed) s.markWrong(1);
        return s;
    }

    /**
     * Searches ClassicRecorder's tests first, then the sections of topics 1 to 3, each through
     * newly built loaders, so the result reflects what is stored at call time. It returns null for
     * an unknown id, which makes state() throw.
     */
    private ExamSection test(int id) {
        for (ExamSection t : new ClassicRecorder(activity, new AppSettings()).loadAllTests())
            if (t.getId() == id) return t;
        for (int topic = 1; topic <= 3; topic++)
            for (ExamSection t : new ProgressRecorder(activity, new AppSettings()).findSections(topicOf(topic)))
                if (t.getId() == id) return t;
        return null;
    }

    private model.Topic topicOf(int id) {
        return new ChapterNameLoader(activity, new AppSettings()).getTopic(id);
    }

    /**
     * Always a fresh lookup, so it can differ from the state of a section object fetched earlier.
     * For example, state(28) becomes 2 while t28 stays 0.
     */
    private int state(int id) {
        return test(id).getState();
    }

    @Test
    public void selectRecordsByTestModeFirst() {
        // Mode 2 wins over instant correction: done (2) and a result; topic 1 has no test left new.
        ExamSection t25 = test(25);
        // Type 3 would otherwise take another branch; mode 2 takes precedence and updates both the
        // stored and the passed section.
        builder(2, true).handleAnswerSelect(t25, 3, session(false), null);
        assertEquals(2, state(25));
        assertEquals(2, t25.getState());
        // Exactly one stored result for section 25.
        assertEquals(1, new AnswerHandler(activity, new AppSettings()).getLastStats(25).getCount());
        assertEquals(2, topicOf(1).getStatus().intValue());

        // Mode 9 keeps only a passed exam, without a result or the in-memory state.
        ExamSection t28 = test(28);
        // With a failed session nothing is stored, so the state stays 0; the passed session in the
        // next call stores 2.
        builder(9, true).handleAnswerSelect(t28, 2, session(false), null);
        assertEquals(0, state(28));
        builder(9, false).handleAnswerSelect(t28, 2, session(true), null);
        assertEquals(2, state(28));
        assertEquals(0, t28.getState());
        assertEquals(0, new AnswerHandler(activity, new AppSettings()).getLastStats(28).getCount());
        assertEquals(1, topicOf(2).getStatus().intValue());

        // Instant correction and mode 8 mark right (21) or wrong (22).
        builder(0, true).handleAnswerSelect(test(31), 1, session(true), null);
        builder(0, true).handleAnswerSelect(test(32), 1, session(false), null);
        // Compares both states in one assertion: the passed session gives 21, the failed one 22.
        assertEquals(Arrays.asList(21, 22), Arrays.asList(state(31), state(32)));
        assertEquals(1, topicOf(3).getStatus().intValue());
        builder(8, false).handleAnswerSelect(test(33), 1, session(true), null);
        assertEquals(21, state(33));
        // Topic 3 moves from 1 to 2 only after test 33 is recorded as well.
        assertEquals(2, topicOf(3).getStatus().intValue());
        // Mode 8 with only a real exam records nothing.
        builder(8, false).handleAnswerSelect(null, 3, session(true), new ImageRecorder(activity).getExam(1));
        // Re-read through a new ImageRecorder, so a stored change would show here.
        assertEquals(0, new ImageRecorder(activity).getExam(1).getState());
    }

    @Test
    public void selectRecordsByExamTypeOtherwise() {
        ExamSection t1 = test(1);
        // Mode 0 without instant correction falls through to the type: type 1 stores the state and
        // a ClassicHandler result.
        builder(0, false).handleAnswerSelect(t1, 1, session(true), null);
        assertEquals(2, state(1));
        assertEquals(1, new ClassicHandler(activity).getLastStats(1).getCount());

        // Type 2 stores through AnswerHandler instead and updates the topic's status.
        builder(0, false).handleAnswerSelect(test(30), 2, session(true), null);
        assertEquals(2, state(30));
        assertEquals(1, new AnswerHandler(activity, new AppSettings()).getLastStats(30).getCount());
        assertEquals(1, topicOf(2).getStatus().intValue());

        // An unknown type records nothing.
        builder(0, false).handleAnswerSelect(test(2), 4, session(true), null);
        // Neither the state nor a ClassicHandler result is written for type 4.
        assertEquals(0, state(2));
        assertEquals(0, new ClassicHandler(activity).getLastStats(2).getCount());
    }

    @Test
    public void releaseMarksOnlyNewExamsStarted() {
        // Modes 8 and 9 leave a new section at 0 on release.
        builder(8, true).handleAnswerRelease(test(25), 2, null);
        builder(9, false).handleAnswerRelease(test(25), 2, null);
        assertEquals(0, state(25));
        builder(2, false).handleAnswerRelease(test(25), 1, null);
        builder(0, true).handleAnswerRelease(test(26), 2, null);
        // Mode 2 marks 25 started (1); with instant correction the release stores 21 for 26
        // instead.
        assertEquals(Arrays.asList(1, 21), Arrays.asList(state(25), state(26)));

        builder(0, false).handleAnswerRelease(test(1), 1, null);
        builder(0, false).handleAnswerRelease(test(28), 2, null);
        // Types 1 and 2 both mark a new section started (1).
        assertEquals(Arrays.asList(1, 1), Arrays.asList(state(1), state(28)));
        ImageRecorder exams = new ImageRecorder(activity);
        RealExam exam = exams.getExam(2);
        // A real exam (type 3) goes from new to started.
        builder(0, false).handleAnswerRelease(null, 3, exam);
        assertEquals(1, exams.getExam(2).getState());
        // Once saved as done (2), a further release leaves it at 2: only a new exam is marked
        // started.
        exams.saveState(exam, 2);
        builder(0, false).handleAnswerRelease(null, 3, exams.getExam(2));
        assertEquals(2, exams.getExam(2).getState());
    }

    @Test
    public void resultTextsForPassedFailedAndBlank() {
        DialogFactory factory = new DialogFactory(activity);
        ExamSession exam = session(true);
        exam.setAnswer(1, "x", true);
        AnswerRecord right = new AnswerRecord();
        right.setResult(0);
        AnswerRecord blank = new AnswerRecord();
        blank.setResult(2);
        exam.setResults(Arrays.asList(right, blank));
        exam.setScore(1);
        // Counts come from the results: one with result 0 is right, one with 2 is blank, none
        // wrong. The passed flag makes the bold Passed! line appear.
        assertEquals("<b>Score:</b> 1<br>Right: 1<br>Wrong: 0<br>Blank: 1<br><br><b>Passed!</b>", factory.getResultText(exam, true));
        // The same exam with the second argument false has no pass line.
        assertFalse(factory.getResultText(exam, false).contains("Passed!"));
        assertEquals(ResDrawable.icono_aprobado, factory.getResultIcon(exam));

        // Marking a question wrong turns the session into not passed although the results are
        // unchanged.
        exam.markWrong(2);
        assertTrue(factory.getResultText(exam, true).endsWith("<b>Not passed</b>"));
        assertEquals(ResDrawable.icono_suspenso, factory.getResultIcon(exam));

        exam.setResults(Arrays.asList(blank));
        // With only blank results the text is replaced by a single sentence and the blank icon is
        // chosen.
        assertEquals("No question was answered.", factory.getResultText(exam, true));
        assertEquals(ResDrawable.icono_en_blanco, factory.getResultIcon(exam));
    }
}
