/*
 * Opens a topic's test list by going through menu row 1 and then the topic row, and checks
 * results, filters, the failed-questions review and the reset. record stores attempts at topic 2's
 * tests, taken from ProgressRecorder.findSections, through AnswerHandler on the application
 * context the screens read. Adapter items are indexed from 0 while rows count the header at 0, so
 * code reads item row - 1. PracticeTopicTests is the same list with practice mode on, where the
 * type boxes filter by other states.
 */
package app.exam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Bundle;
import android.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Arrays;

import app.data.*;
import app.res.*;
import app.start.*;
import app.ui.AppSettings;
import model.*;

/** The exams of a topic (section 2). */
@RunWith(RobolectricTestRunner.class)
public class TopicTestsTest {
    /**
     * A test list whose settings return true from isPracticeMode, passing null, RedirectScreen and
     * Start.classes() as the remaining arguments.
     */
    public static class PracticeTopicTests extends TestListActivity2 {
        @Override
        protected void onCreate(Bundle b) {
            initialize(b, new AppSettings() {
                @Override public boolean isPracticeMode() { return true; }
            }, null, RedirectScreen.class, Start.classes());
        }
    }

    /** What the topic list's row opens (1: T1, 2: T2). */
    private static Intent openTopic(int row) {
        // Each call starts a new menu and a new topic list.
        return Nav.tap(Nav.start(TopicListScreen.class, Nav.fromMenu(1)), row, ResId.rowContainer);
    }

    /** Records an attempt at T2's n-th test with these failed questions. */
    private static void record(int n, int correct, int... failed) {
        Topic topic = new ChapterNameLoader(Nav.app(), Start.settings()).getTopic(2);
        // n counts from 1, so n = 2 is the second section returned for T2.
        ExamSection test = new ProgressRecorder(Nav.app(), Start.settings()).findSections(topic).get(n - 1);
        // correct also serves as the score.
        new AnswerHandler(Nav.app(), Start.settings()).recordAnswer(test, Nav.attempt(correct, correct, failed));
    }

    private static String code(TestListActivity2 list, int row) {
        // Row 1 is adapter item 0.
        return ((ExamSection) list.getListAdapter().getItem(row - 1)).getCode();
    }

    @Test
    public void listsExamsWithFirstAndLastResultsAndOpensTheQuiz() {
        // Three attempts at T2-2 with 3, 9 and 6 right: First shows 3/10 and Last shows 6/10,
        // while the 9 is neither.
        record(2, 3);
        record(2, 9);
        record(2, 6);
        TopicTestsScreen list = Nav.start(TopicTestsScreen.class, openTopic(2));
        // Three tests plus the header.
        assertEquals(4, Nav.rows(list));
        // T2-1 has no state, so this view is hidden.
        assertEquals(View.INVISIBLE, Nav.row(list, 1).findViewById(ResId.trinityLayout1).getVisibility());
        // T2-2 is done (state 2).
        String shown = Nav.text(Nav.row(list, 2), ResId.mathBottom1);
        assertTrue(shown, shown.matches("First: 3/10 .*\nLast: 6/10 .*"));
        // Ciencias is of category 100: the question-by-question quiz.
        Intent next = Nav.tap(list, 1, ResId.PrimeroExamen);
        assertEquals(QuestionQuizScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("T2-1", ((ExamSection) next.getSerializableExtra("testSeleccionado")).getCode());
        assertEquals("T2", ((Topic) next.getSerializableExtra("temaSeleccionado")).getCode());
        assertEquals(2, next.getIntExtra("seccion", 0));
    }

    @Test
    public void typeBoxesFilterByMode() {
        // Exam mode: the first box shows states 0-1, the second state 2.
        TopicTestsScreen exam = Nav.start(TopicTestsScreen.class, openTopic(2));
        Nav.tick(exam, ResId.CheckTipo21);
        // Turning box 21 off hides states 0 and 1 and leaves only T2-2, which is in state 2 though
        // nothing is recorded in this test.
        assertEquals(2, Nav.rows(exam));
        assertEquals("T2-2", code(exam, 1));
        Nav.tick(exam, ResId.CheckTipo21);
        Nav.tick(exam, ResId.CheckTipo22);
        // Box 21 back on and box 22 off: the two other tests.
        assertEquals(3, Nav.rows(exam));
        Nav.tick(exam, ResId.CheckTipo21);
        // Both boxes off: the header only.
        assertEquals(1, Nav.rows(exam));
        // Practice: the boxes show states 21 and 22; new ones always show.
        PracticeTopicTests practice = Nav.start(PracticeTopicTests.class, openTopic(1));
        assertEquals(4, Nav.rows(practice));
        Nav.tick(practice, ResId.CheckTipo21);
        // With box 21 off, T1-2 leaves the list, so T1-3 moves up to row 2.
        assertEquals("T1-3", code(practice, 2));
        Nav.tick(practice, ResId.CheckTipo22);
        assertEquals(2, Nav.rows(practice));
        // With box 22 off too, only T1-1, a new test, stays.
        assertEquals("T1-1", code(practice, 1));
    }

    @Test
    public void failedQuestionsOpenAsOneReviewWarningAboveTheLimit() {
        // Failed questions 3 and 4 on the first test, and 4 and 8 on the second.
        record(1, 8, 3, 4);
        record(2, 8, 4, 8);
        TopicTestsScreen list = Nav.start(TopicTestsScreen.class, openTopic(2));
        Nav.tapHeader(list, ResId.LayoutFalladas);
        Intent review = shadowOf(list).getNextStartedActivity();
        assertEquals(RedirectScreen.class.getName(), review.getComponent().getClassName());
        // The review gets one list of failed ids in which the shared 4 appears once: 3, 4, 8.
        String[] failed = ((Statistics) review.getSerializableExtra("estadistica")).getFailedCards().split(", ");
        // Sorted as strings, which puts these one-digit ids in numeric order.
        Arrays.sort(failed);
        assertEquals("[3, 4, 8]", Arrays.toString(failed));
        assertEquals(102, review.getIntExtra("seccion", 0));
        assertEquals(QuestionQuizScreen.class, review.getSerializableExtra("claseDestino"));

        // Six failed, above the free limit of 5: a warning, the review on OK.
        record(3, 7, 2, 11, 12);
        list = Nav.start(TopicTestsScreen.class, openTopic(2));
        Nav.tapHeader(list, ResId.LayoutFalladas);
        // While the warning is shown, no screen is started.
        assertNull(shadowOf(list).getNextStartedActivity());
        Nav.answerDialog(DialogInterface.BUTTON_POSITIVE);
        review = shadowOf(list).getNextStartedActivity();
        // The review started after OK carries all six ids.
        assertEquals(6, ((Statistics) review.getSerializableExtra("estadistica")).getFailedCards().split(", ").length);
    }

    @Test
    public void resetAsksFirstThenClearsTheTopic() {
        record(2, 5, 3);
        TopicTestsScreen list = Nav.start(TopicTestsScreen.class, openTopic(2));
        ProgressRecorder states = new ProgressRecorder(list, Start.settings());
        AnswerHandler results = new AnswerHandler(list, Start.settings());
        ChapterNameLoader topics = new ChapterNameLoader(list, Start.settings());
        Nav.reset(list, ResId.LayoutBarraInferior,
                () -> states.countWithStatus(2) + results.countFailed("T2") + topics.getTopic(2).getStatus());
        // With no failed questions left, the header's failed-questions layout is gone.
        assertEquals(View.GONE, Nav.row(list, 0).findViewById(ResId.LayoutFalladas).getVisibility());
        // T2-2 has lost its state, so this view is hidden again.
        assertEquals(View.INVISIBLE, Nav.row(list, 2).findViewById(ResId.trinityLayout1).getVisibility());
    }
}
