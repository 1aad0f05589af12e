/*
 * Drives the main menu screen under Robolectric: it builds the menu, reads its rows as AnswerItem
 * ids, taps a row's item1 view and checks the intent that follows. The ids and tap helpers work on
 * row views fresh from the adapter, so they always show the current list. Failures are written
 * through ClassicRecorder and ClassicHandler into the same app storage the menu reads, which is
 * how the entry with id 102 is made to appear. OneSectionMenu rebuilds the menu with an
 * AppSettings that turns the second and third sections off.
 */
package app.exam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.ClassicHandler;
import app.data.ClassicRecorder;
import app.res.ResIds;
import app.start.*;
import app.ui.AppSettings;
import billing.PurchaseScreen;
import model.AnswerItem;
import model.ExamSection;
import model.ExamSession;

/** The main menu's entries and where each one leads. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Settings that report neither a second nor a third section; with them the menu keeps only ids
     * 1 and 101.
     */
    static class OneSection extends AppSettings {
        @Override public boolean hasSecondSection() { return false; }
        @Override public boolean hasThirdSection() { return false; }
    }

    /** The menu of an app with the first section only. */
    public static class OneSectionMenu extends MainMenuActivity {
        @Override
        protected void onCreate(Bundle b) {
            // Only the settings argument is a OneSection; the screen classes passed include
            // ExamSettingsScreen, which the one-section test expects to be started.
            initialize(b, new OneSection(), BlockListScreen.class, TopicListScreen.class, OfficialExamsScreen.class,
                    TopicSelectionScreen.class, ExamSettingsScreen.class, RedirectScreen.class, PurchaseScreen.class, Start.classes());
        }
    }

    /**
     * Collects the id of every adapter item in list order, casting each to AnswerItem; with both
     * extra sections on, this gives 1, 2, 3, 101.
     */
    static List<Integer> ids(MainMenuActivity menu) {
        List<Integer> ids = new ArrayList<Integer>();
        ListAdapter adapter = menu.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) ids.add(((AnswerItem) adapter.getItem(i)).getId());
        return ids;
    }

    /** Taps the menu cell at position and returns the screen it starts, or null. */
    static Intent tap(MainMenuActivity menu, int position) {
        // getView with a null convert view inflates a new row, so the click reaches a listener
        // bound to the current data, not a recycled view.
        menu.getListView().getAdapter().getView(position, null, menu.getListView()).findViewById(ResIds.item1).performClick();
        // Runs work posted to the main looper, so a start that the click only schedules has
        // happened before the intent queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next queued intent, or null when the tap started nothing, as when a warning
        // dialog is shown instead.
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Saves one result for the first loaded test, with exactly the given ids as failed questions
     * and their number as the question count. Calls add up: recording 7 and then 1 to 5 leaves six
     * failed questions, as the last test expects.
     */
    static void recordFailures(Activity a, int... questionIds) {
        ExamSection test = new ClassicRecorder(a, Start.settings()).loadAllTests().get(0);
        ExamSession session = new ExamSession(questionIds.length, 0, false, false, 0, "t");
        for (int id : questionIds) session.addFailedQuestion(id);
        new ClassicHandler(a).recordAnswer(test, session);
    }

    @Test
    public void simulateExamOpensTopicSelectionWhenTheAppHasASecondSection() {
        MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
        // Positions map to ids in order, so position 1 is id 2 and position 3 is id 101.
        assertEquals(Arrays.asList(1, 2, 3, 101), ids(menu));
        assertEquals(TopicListScreen.class.getName(), tap(menu, 1).getComponent().getClassName());
        assertEquals(TopicSelectionScreen.class.getName(), tap(menu, 3).getComponent().getClassName());
    }

    @Test
    public void withOneSectionSimulateExamGoesStraightToTheSettings() {
        OneSectionMenu menu = Robolectric.buildActivity(OneSectionMenu.class).setup().get();
        // With one section, position 1 is id 101, which skips topic selection and goes straight to
        // the settings with "seccion" 101.
        assertEquals(Arrays.asList(1, 101), ids(menu));
        Intent next = tap(menu, 1);
        assertEquals(ExamSettingsScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getSerializableExtra("seccion"));
        assertEquals(QuestionQuizScreen.class, next.getSerializableExtra("claseDestino"));
    }

    @Test
    public void failuresMadeWhileTheMenuWasAwayShowWhenItComesBack() {
        ActivityController<MainMenuScreen> controller = Robolectric.buildActivity(MainMenuScreen.class).setup();
        assertEquals(Arrays.asList(1, 2, 3, 101), ids(controller.get()));
        // The failure is recorded after the menu is built, so the list on screen still lacks id
        // 102 until the menu comes back.
        recordFailures(controller.get(), 7);
        // Takes the activity away and back through its lifecycle; id 102 appearing after resume
        // shows that the rows are rebuilt on return and not only in onCreate.
        controller.pause().stop().restart().resume();
        assertEquals(Arrays.asList(1, 2, 3, 101, 102), ids(controller.get()));
    }

    @Test
    public void failedQuestionsEntryAppearsWithFailuresAndWarnsAboveTheFreeLimit() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // One failed question is saved before the menu is created, so id 102 is at position 4 from
        // the start.
        recordFailures(context, 7);
        MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
        assertEquals(Arrays.asList(1, 2, 3, 101, 102), ids(menu));
        Intent next = tap(menu, 4);
        // No dialog has been shown in this test, so a null latest dialog means a single failure
        // gives no warning.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(ExamSettingsScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getSerializableExtra("seccion"));

        // Adds five more distinct ids, for six in all.
        recordFailures(context, 1, 2, 3, 4, 5);
        menu = Robolectric.buildActivity(MainMenuScreen.class).setup().get();
        // At six the tap starts nothing and shows a dialog instead; its message names five and the
        // current count of six.
        assertNull(tap(menu, 4));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(warning).getMessage().toString().contains("5 failed questions. You have 6"));
        // Only the positive answer starts the settings screen, with the same extras as the
        // unwarned path.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ExamSettingsScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getSerializableExtra("seccion"));
        assertEquals(QuestionQuizScreen.class, next.getSerializableExtra("claseDestino"));
    }
}
