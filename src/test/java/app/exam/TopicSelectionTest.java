/*
 * Drives the topic chooser of the simulated exam. Every topic starts checked and the select-all
 * box toggles them all. The start button either starts the settings screen and finishes, or shows
 * a warning when no topic is checked. Chosen topic ids travel as one string in
 * "listadoIdentificadoresTemas", joined by ", ".
 */
package app.exam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.res.ResId;
import app.start.ExamSettingsScreen;
import app.start.QuestionQuizScreen;
import app.start.TopicSelectionScreen;
import model.Topic;

/** Choosing the topics of a simulated exam. */
@RunWith(RobolectricTestRunner.class)
public class TopicSelectionTest {
    static TopicSelectionScreen open() {
        return Robolectric.buildActivity(TopicSelectionScreen.class).setup().get();
    }

    static CheckBox rowBox(TopicSelectionScreen s, int position) {
        // Each call inflates a new row view, so isChecked reflects the choice held by the screen,
        // not a reused box.
        return (CheckBox) s.getListView().getAdapter().getView(position, null, s.getListView()).findViewById(ResId.topicCheck);
    }

    static Intent start(TopicSelectionScreen s) {
        // Idles after the click so that a start it posts is queued before it is read; null means
        // nothing started.
        s.findViewById(ResId.startButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(s).getNextStartedActivity();
    }

    @Test
    public void startsTheSettingsWithEveryTopicChosen() {
        TopicSelectionScreen s = open();
        ListAdapter adapter = s.getListView().getAdapter();
        assertTrue(adapter.getCount() > 1);
        Set<String> all = new HashSet<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            assertTrue(rowBox(s, i).isChecked());
            // Ids are kept as strings so they can be compared with the split extra.
            all.add(String.valueOf(((Topic) adapter.getItem(i)).getId()));
        }
        Intent next = start(s);
        assertEquals(ExamSettingsScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getSerializableExtra("seccion"));
        assertEquals(QuestionQuizScreen.class, next.getSerializableExtra("claseDestino"));
        // Compared as sets, so the order of the ids in the string does not matter.
        assertEquals(all, new HashSet<String>(Arrays.asList(next.getStringExtra("listadoIdentificadoresTemas").split(", "))));
        assertTrue(s.isFinishing());
    }

    @Test
    public void noneChosenWarnsThenOneToggledTopicStarts() {
        TopicSelectionScreen s = open();
        // All rows start checked, so this click clears every box.
        s.findViewById(ResId.selectAllCheck).performClick();
        assertFalse(rowBox(s, 0).isChecked());
        // With no topic chosen, no intent is started and a dialog appears instead; the screen
        // stays open.
        assertNull(start(s));
        assertEquals("Choose at least one topic.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(s.isFinishing());

        // Clicks go through fresh row views and still stick, so the screen keeps the choice.
        rowBox(s, 1).performClick();
        assertTrue(rowBox(s, 1).isChecked());
        rowBox(s, 0).performClick();
        // Two taps on the first topic leave it unchecked again.
        rowBox(s, 0).performClick();
        Intent next = start(s);
        Topic second = (Topic) s.getListView().getAdapter().getItem(1);
        // With one id only, the string has no separator.
        assertEquals(String.valueOf(second.getId()), next.getStringExtra("listadoIdentificadoresTemas"));
    }
}
