/*
 * Exercises DialogHelper's confirm, message and cancelable dialogs and RowBuilder's text row
 * inside a bare Robolectric activity. The list ran records, in order, every callback that fires,
 * so each test proves both that the expected callbacks ran and that no others did. Dialogs are
 * read back as ShadowAlertDialog's latest dialog after the main looper has been idled. press()
 * fetches the dialog, installs a recording cancel listener, clicks one button and idles again, so
 * that a posted dismissal has happened before isShowing is checked.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's three dialogs and its text row. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    private final List<String> ran = new ArrayList<String>();
    /**
     * Adds "ok" once for every positive click, whichever dialog it came from.
     */
    private final DialogInterface.OnClickListener ok = (d, which) -> ran.add("ok");

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The latest dialog, once its show listener has styled it. */
    private static AlertDialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses the button of the latest dialog; its cancel listener records a cancel. */
    private AlertDialog press(int button) {
        AlertDialog dialog = shown();
        // Set after the helper has built the dialog, so this listener replaces any cancel listener
        // the helper installed; a "cancel" entry in ran therefore means the dialog was cancelled
        // rather than only dismissed.
        dialog.setOnCancelListener(d -> ran.add("cancel"));
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static int colour(Button b) {
        // Throws ClassCastException unless the styling gave the button a ColorDrawable background.
        return ((ColorDrawable) b.getBackground()).getColor();
    }

    @Test
    public void confirmAndMessageRunOkAndStyleTheirButtons() {
        DialogHelper.showConfirmDialog(activity, 1000, ok);
        AlertDialog dialog = shown();
        assertEquals("Do you want to leave the exam?", shadowOf(dialog).getMessage().toString());
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The positive and negative buttons get different fixed background colours; the cancelable
        // dialog's negative button shares the same value.
        assertEquals(0xFF81C784, colour(okButton));
        // With 1000 passed as the width, the OK button's left icon is 100 pixels wide.
        assertEquals(100, okButton.getCompoundDrawables()[0].getBounds().width());
        assertEquals(0xFFE57373, colour(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)));
        // The confirm dialog's negative button closes it without running ok or recording a cancel,
        // since ran holds only "ok" after the next press.
        assertFalse(press(DialogInterface.BUTTON_NEGATIVE).isShowing());
        DialogHelper.showConfirmDialog(activity, 1000, ok);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ok"), ran);

        DialogHelper.showMessageDialog(activity, "Title", "Text", 1000, ok);
        dialog = shown();
        assertEquals("Text", shadowOf(dialog).getMessage().toString());
        // The message dialog keeps a negative button but hides it, leaving OK as the only visible
        // choice.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ok", "ok"), ran);
    }

    @Test
    public void cancelableDialogCancelsOnItsSecondButton() {
        DialogHelper.showCancelableDialog(activity, "Reset", "Sure?", 1000, ok);
        assertEquals(0xFFE57373, colour(shown().getButton(DialogInterface.BUTTON_NEGATIVE)));
        assertFalse(press(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertEquals(Arrays.asList("cancel"), ran);
    }

    @Test
    public void textRowShowsItsImageAndTextAndTakesTheClick() {
        LinearLayout layout = new LinearLayout(activity);
        AnswerGrid grid = new AnswerGrid(activity, 1000, Arrays.asList("Row"), 800);
        RowBuilder.addTextRow(activity, grid, layout, v -> ran.add("row"), "icono_test", "Row");
        // addTextRow adds two children to the layout, and the row is the first.
        assertEquals(2, layout.getChildCount());
        LinearLayout row = (LinearLayout) layout.getChildAt(0);
        // The image sits one level down, inside the row's first child layout.
        ImageView image = (ImageView) ((LinearLayout) row.getChildAt(0)).getChildAt(0);
        assertEquals("Row", ((TextView) row.getChildAt(1)).getText().toString());
        row.performClick();
        image.performClick();
        // The row and its image each pass their click to the same listener, so one "row" is
        // recorded per click.
        assertEquals(Arrays.asList("row", "row"), ran);
    }
}
