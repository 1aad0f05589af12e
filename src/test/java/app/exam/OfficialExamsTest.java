/*
 * Opens the official exams list, either from the menu or directly, after storing states and
 * results through ImageRecorder and ImageHandler on the application context. It then checks the
 * rows, their statistics, the two filter boxes and the reset. Rows count the header, so the two
 * exams give three rows.
 */
package app.exam;

import static org.junit.Assert.*;

import android.content.*;
import android.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import app.data.*;
import app.res.*;
import app.start.*;
import model.*;

/** The two official exams of section 3. */
@RunWith(RobolectricTestRunner.class)
public class OfficialExamsTest {
    @Test
    public void listsExamsAndOpensTheQuiz() {
        Intent intent = Nav.fromMenu(2);
        assertEquals(OfficialExamsScreen.class.getName(), intent.getComponent().getClassName());
        OfficialExamsScreen list = Nav.start(OfficialExamsScreen.class, intent);
        assertEquals(3, Nav.rows(list));
        // With nothing recorded, the second exam's t0 view is hidden.
        assertEquals(View.INVISIBLE, Nav.row(list, 2).findViewById(ResId.t0).getVisibility());
        // Tapping d on row 2 starts WholeExamQuizScreen with that exam in "examenReal", section 3,
        // and WholeExamQuizScreen itself as "claseDestino".
        Intent next = Nav.tap(list, 2, ResId.d);
        assertEquals(WholeExamQuizScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("Examen oficial 2025", ((RealExam) next.getSerializableExtra("examenReal")).getTitle());
        assertEquals(3, next.getIntExtra("seccion", 0));
        assertEquals(WholeExamQuizScreen.class, next.getSerializableExtra("claseDestino"));
    }

    @Test
    public void doneExamShowsCorrectAndWrongStatsAndFilters() {
        ImageRecorder exams = new ImageRecorder(Nav.app());
        // Two attempts at exam 1, 7 right with score 6 and then 4 right with score 2; the row
        // shows the first as most right and the second as most wrong.
        new ImageHandler(Nav.app()).recordAnswer(exams.getExam(1), Nav.attempt(7, 6));
        new ImageHandler(Nav.app()).recordAnswer(exams.getExam(1), Nav.attempt(4, 2));
        // State 2 makes exam 1 count as done for the filters.
        exams.saveState(exams.getExam(1), 2);
        OfficialExamsScreen list = Nav.start(OfficialExamsScreen.class, new Intent());
        String shown = Nav.text(Nav.row(list, 1), ResId.U0);
        assertTrue(shown, shown.matches("Most right: 7/10 .*\nMost wrong: 4/10 .*"));
        // Pending off: the done exam; done off too: none.
        Nav.tick(list, ResId.Y);
        // The header plus exam 1, the only done exam.
        assertEquals(2, Nav.rows(list));
        Nav.tick(list, ResId.X);
        assertEquals(1, Nav.rows(list));
    }

    @Test
    public void resetAsksFirstThenClearsStatesAndResults() {
        ImageRecorder exams = new ImageRecorder(Nav.app());
        ImageHandler results = new ImageHandler(Nav.app());
        exams.saveState(exams.getExam(2), 2);
        results.recordAnswer(exams.getExam(2), Nav.attempt(9, 9, 5));
        OfficialExamsScreen list = Nav.start(OfficialExamsScreen.class, new Intent());
        // The sum of exams in state 2 and failed questions is above zero before the reset, so
        // reaching zero proves that both were cleared.
        Nav.reset(list, ResId.F0, () -> exams.countWithStatus(2) + results.countFailed());
        // After the reset, exam 2 looks unplayed again, as in the first test.
        assertEquals(View.INVISIBLE, Nav.row(list, 2).findViewById(ResId.t0).getVisibility());
    }
}
