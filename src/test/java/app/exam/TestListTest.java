/*
 * Reaches the tests list from the main menu through a block, or opens it directly for all tests,
 * after storing states with ClassicRecorder and results with ClassicHandler. Row 0 is the header,
 * so row n is the n-th test.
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

/** The numbered tests, of a block or all of them. */
@RunWith(RobolectricTestRunner.class)
public class TestListTest {
    @Test
    public void listsABlocksTestsAndOpensTheQuiz() {
        BlockListScreen blocks = Nav.start(BlockListScreen.class, Nav.fromMenu(0));
        // Tapping d on row 2 of the block list gives the intent that starts TestsScreen for that
        // block.
        TestsScreen list = Nav.start(TestsScreen.class, Nav.tap(blocks, 2, ResId.d));
        // Block 11 - 24: its 14 tests; no reset inside a block.
        assertEquals(15, Nav.rows(list));
        assertEquals(View.GONE, Nav.row(list, 0).findViewById(ResId.resetButton).getVisibility());
        // No state has been saved, so the first test's mode icon is hidden.
        assertEquals(View.INVISIBLE, Nav.row(list, 1).findViewById(ResId.firstModeIcon).getVisibility());
        Intent next = Nav.tap(list, 1, ResId.firstContainer);
        assertEquals(QuestionQuizScreen.class.getName(), next.getComponent().getClassName());
        // The quiz receives the tapped test in "testSeleccionado" and section 1.
        assertEquals("C11", ((ExamSection) next.getSerializableExtra("testSeleccionado")).getCode());
        assertEquals(1, next.getIntExtra("seccion", 0));
    }

    @Test
    public void filtersAndLastAndBestResults() {
        ClassicRecorder recorder = new ClassicRecorder(Nav.app(), Start.settings());
        ExamSection first = recorder.loadAllTests().get(0);
        ClassicHandler results = new ClassicHandler(Nav.app());
        // Two attempts at the first test, 8 right and then 5 right: Last shows 5/10 and Best shows
        // 8/10.
        results.recordAnswer(first, Nav.attempt(8, 8));
        results.recordAnswer(first, Nav.attempt(5, 5));
        // The first test is done (state 2); the second is in state 1, which still counts as
        // pending.
        recorder.saveState(first, 2);
        recorder.saveState(recorder.loadAllTests().get(1), 1);
        TestsScreen list = Nav.start(TestsScreen.class, new Intent());
        // All 24 tests plus the header.
        assertEquals(25, Nav.rows(list));
        String shown = Nav.text(Nav.row(list, 1), ResId.firstLabel);
        assertTrue(shown, shown.matches("Last: 5/10 .*\nBest: 8/10 .*"));
        // Pending (0, 1) off: the done test; done off too: none.
        Nav.tick(list, ResId.pendingFilterCheck);
        assertEquals(2, Nav.rows(list));
        Nav.tick(list, ResId.doneFilterCheck);
        assertEquals(1, Nav.rows(list));
        Nav.tick(list, ResId.pendingFilterCheck);
        // Pending back on and done still off: 24 tests minus the done one, plus the header.
        assertEquals(24, Nav.rows(list));
    }

    @Test
    public void resetOfAllTestsAsksFirst() {
        ClassicRecorder recorder = new ClassicRecorder(Nav.app(), Start.settings());
        ClassicHandler results = new ClassicHandler(Nav.app());
        recorder.saveState(recorder.loadAllTests().get(0), 2);
        results.recordAnswer(recorder.loadAllTests().get(0), Nav.attempt(9, 9, 1));
        TestsScreen list = Nav.start(TestsScreen.class, new Intent());
        // The reset is offered on the list of all tests, while inside a block its button is gone.
        Nav.reset(list, ResId.resetButton, () -> recorder.countWithStatus(2) + results.countFailed());
        // After the reset, the first test's mode icon is hidden again, as when nothing was saved.
        assertEquals(View.INVISIBLE, Nav.row(list, 1).findViewById(ResId.firstModeIcon).getVisibility());
    }
}
