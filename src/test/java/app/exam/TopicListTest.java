/*
 * Opens the topic list through the main menu after setting topic 2's state with ChapterNameLoader.
 * It then checks each topic row's background colour, mode icon and label, and where a tap on a row
 * leads.
 */
package app.exam;

import static org.junit.Assert.*;

import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import app.data.*;
import app.res.*;
import app.start.*;
import model.*;

/** The topics of section 2 with their status; a topic opens its exams. */
@RunWith(RobolectricTestRunner.class)
public class TopicListTest {
    @Test
    public void listsTopicsWithStatusAndOpensTheirExams() {
        Intent intent = Nav.fromMenu(1);
        assertEquals(TopicListScreen.class.getName(), intent.getComponent().getClassName());
        // Ciencias done before the list opens, Historia not started.
        ChapterNameLoader topics = new ChapterNameLoader(Nav.app(), Start.settings());
        // State 2 is stored before the list starts, so the list reads it when it is built.
        topics.setTopicState(topics.getTopic(2), 2);
        TopicListScreen list = Nav.start(TopicListScreen.class, intent);
        assertEquals(4, Nav.rows(list));
        // Expected for rows 1 to 3: T1 partial, T2 done (the state just set) and T3 neutral; the
        // icon shows for both started topics.
        int[] colors = {ColorIds.rowPartial, ColorIds.rowDone, ColorIds.rowNeutral};
        int[] icons = {View.VISIBLE, View.VISIBLE, View.INVISIBLE};
        for (int i = 1; i <= 3; i++) {
            View row = Nav.row(list, i);
            // Colours are resolved through the resources and compared with the ColorDrawable
            // background as ints.
            assertEquals(list.getResources().getColor(colors[i - 1]), ((ColorDrawable) row.findViewById(ResId.rowContainer).getBackground()).getColor());
            assertEquals(icons[i - 1], row.findViewById(ResId.modeIcon).getVisibility());
            assertEquals("Topic T" + i, Nav.text(row, ResId.rowLabel));
        }
        // Row 2 is T2; its tap passes the Topic in "temaSeleccionado" with section 2.
        Intent next = Nav.tap(list, 2, ResId.rowContainer);
        assertEquals(TopicTestsScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("T2", ((Topic) next.getSerializableExtra("temaSeleccionado")).getCode());
        assertEquals(2, next.getIntExtra("seccion", 0));
    }
}
