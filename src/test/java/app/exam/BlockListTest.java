/*
 * Checks how the 24 numbered tests are split into blocks and how the block list behaves. Blocks19
 * swaps in a page size of 19 to show when a short last page stays on its own. markDone saves state
 * 2 for the first tests in loadAllTests order, so that block states can be checked and filtered.
 * Row 0 of the list is a header, so the row counts below are one more than the number of blocks.
 */
package app.exam;

import static org.junit.Assert.*;

import android.content.*;
import android.os.Bundle;
import android.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import app.data.*;
import app.res.*;
import app.start.*;
import app.ui.AppSettings;
import model.*;

/** The 24 numbered tests of section 1 in blocks of the page size (10). */
@RunWith(RobolectricTestRunner.class)
public class BlockListTest {
    /**
     * Page size 19 splits the 24 tests into 1 to 19 and a last page of 5, 20 to 24.
     */
    public static class Blocks19 extends FilteredListActivity {
        @Override
        protected void onCreate(Bundle b) {
            initialize(b, new AppSettings() {
                @Override public int getPageSize() { return 19; }
            }, TestsScreen.class);
        }
    }

    /**
     * The second child of the d0 group in that row is the block's range label.
     */
    private static String label(FilteredListActivity list, int row) {
        return ((android.widget.TextView) ((ViewGroup) Nav.row(list, row).findViewById(ResId.d0)).getChildAt(1)).getText().toString();
    }

    /**
     * Saves state 2 for tests 0 to last - 1 and returns the recorder for more checks.
     */
    private static ClassicRecorder markDone(int last) {
        ClassicRecorder recorder = new ClassicRecorder(Nav.app(), Start.settings());
        for (int i = 0; i < last; i++) recorder.saveState(recorder.loadAllTests().get(i), 2);
        return recorder;
    }

    @Test
    public void listsBlocksAndOpensTheirTests() {
        // The first menu entry opens the block list.
        Intent intent = Nav.fromMenu(0);
        assertEquals(BlockListScreen.class.getName(), intent.getComponent().getClassName());
        BlockListScreen list = Nav.start(BlockListScreen.class, intent);
        // The last page (21 - 24) is folded into the one before.
        assertEquals(3, Nav.rows(list));
        assertEquals("1 - 10", label(list, 1));
        assertEquals("11 - 24", label(list, 2));
        // t0 is hidden for a block with no test done.
        assertEquals(View.INVISIBLE, Nav.row(list, 2).findViewById(ResId.t0).getVisibility());
        // Tapping d on a block opens TestsScreen with that block in the "bloqueDeTests" extra.
        Intent next = Nav.tap(list, 2, ResId.d);
        assertEquals(TestsScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("11 - 24", ((TestBlock) next.getSerializableExtra("bloqueDeTests")).getLabel());
    }

    @Test
    public void aLastBlockOfFiveStaysOnItsOwn() {
        Blocks19 list = Nav.start(Blocks19.class, new Intent());
        assertEquals(3, Nav.rows(list));
        assertEquals("1 - 19", label(list, 1));
        assertEquals("20 - 24", label(list, 2));
    }

    @Test
    public void stateFiltersShowBlocksByState() {
        // 11 done: all 10 of block 1 and 1 of the 14 in block 2.
        markDone(11); // block 1 all done (state 2), block 2 partly (state 1)
        BlockListScreen list = Nav.start(BlockListScreen.class, new Intent());
        assertEquals(View.VISIBLE, Nav.row(list, 1).findViewById(ResId.t0).getVisibility());
        // Ticking stateTwoCheck hides block 1, which is all done; then stateOneCheck hides block
        // 2, which is partly done; then unticking stateTwoCheck brings block 1 back alone.
        Nav.tick(list, ResId.stateTwoCheck);
        assertEquals(2, Nav.rows(list));
        assertEquals("11 - 24", label(list, 1));
        Nav.tick(list, ResId.stateOneCheck);
        assertEquals(1, Nav.rows(list));
        Nav.tick(list, ResId.stateTwoCheck);
        assertEquals("1 - 10", label(list, 1));
    }

    @Test
    public void resetAsksFirstThenClearsStatesAndResults() {
        ClassicRecorder recorder = markDone(10);
        ClassicHandler results = new ClassicHandler(Nav.app());
        // Gives reset a recorded result to clear besides the done states.
        results.recordAnswer(recorder.loadAllTests().get(0), Nav.attempt(9, 9, 1));
        BlockListScreen list = Nav.start(BlockListScreen.class, new Intent());
        // The supplier sums the done tests and the failed results, which are what the reset has to
        // clear.
        Nav.reset(list, ResId.resetActionLayout, () -> recorder.countWithStatus(2) + results.countFailed());
        // With its states cleared, block 1 no longer shows the done mark.
        assertEquals(View.INVISIBLE, Nav.row(list, 1).findViewById(ResId.t0).getVisibility());
    }
}
