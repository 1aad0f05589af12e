/*
 * Shared steps for the screen tests: start an activity with an intent, tap a view inside a list
 * row, tick header boxes, answer the latest dialog, and build ExamSession fixtures. Every clicking
 * step except tick ends by idling the main looper, so posted work has run before the caller reads
 * the next started intent or the latest dialog. Rows are always inflated fresh from the list
 * adapter, with position 0 as the header.
 */
package app.exam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import java.util.function.IntSupplier;

import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import app.res.*;
import app.start.*;
import model.*;

/** Walks the screens the way a user does. */
final class Nav {
    /**
     * Runs every task queued on the main looper, since clicks and dialogs may post their work
     * instead of running it at once.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The application context; recorders and handlers built on it share stored data with the
     * screens started afterwards.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its list is filled before
        // it is returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** What a tap on the main menu's row opens (0: section 1, 1: section 2, 2: section 3). */
    static Intent fromMenu(int row) {
        // Starts a new main menu on each call, so the rows reflect the data stored at that moment.
        return tap(start(MainMenuScreen.class, new Intent()), row, ResIds.item1);
    }

    /** Taps the view in the list's row (0: the header); the intent it started. */
    static Intent tap(ListActivity a, int row, int id) {
        row(a, row).findViewById(id).performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static View row(ListActivity a, int position) {
        return a.getListAdapter().getView(position, null, a.getListView());
    }

    static int rows(ListActivity a) { // the header included
        return a.getListAdapter().getCount();
    }

    /**
     * Clicks the first child of the given layout in the header, not the layout itself.
     */
    static void tapHeader(ListActivity a, int layoutId) {
        ((ViewGroup) row(a, 0).findViewById(layoutId)).getChildAt(0).performClick();
        idle();
    }

    static void tick(ListActivity a, int id) {
        // Unlike tap and tapHeader, this does not idle the main looper; callers check the row
        // count straight after the click.
        row(a, 0).findViewById(id).performClick();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Reset: nothing on cancel; all cleared on OK. */
    static void reset(ListActivity a, int layoutId, IntSupplier done) {
        // The count must be above zero first, or a working reset could not be told apart from one
        // that did nothing.
        int before = done.getAsInt();
        assertTrue(before > 0);
        tapHeader(a, layoutId);
        // Cancelling has to leave the count unchanged.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(before, done.getAsInt());
        tapHeader(a, layoutId);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, done.getAsInt());
        // Answers whichever dialog is latest after the confirmed reset.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
    }

    static void answerDialog(int button) {
        // getLatestAlertDialog is null when no dialog has been shown, so calling this with none
        // fails with a NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** An attempt at ten questions with these failed question ids. */
    static ExamSession attempt(int correct, double score, int... failed) {
        ExamSession session = new ExamSession(10, 10, false, false, 0, "");
        // Ten questions: for example, attempt(7, 6) marks 1 to 7 correct and 8 to 10 wrong, with
        // score 6.
        for (int i = 1; i <= 10; i++) {
            if (i <= correct) session.markCorrect(i); else session.markWrong(i);
        }
        // Failed ids are added on their own and need not match the questions marked wrong.
        for (int id : failed) session.addFailedQuestion(id);
        session.setScore(score);
        return session;
    }
}
