/*
 * Reads AnswerGrid's chosen text size by filling a throwaway row and taking the first child
 * TextView's size in pixels. Every grid here holds the same two texts, one of 3 characters and one
 * of 62, so the shared size is always set by LONG. Where the result depends on the shrinking
 * steps, the tests compare sizes with each other instead of expecting exact values.
 */
package app.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * AnswerGrid's fitting: one size for all of a grid's texts, at which the longest fits the width in
 * its max lines; a narrower width gives a smaller size. Robolectric's default (legacy) graphics
 * measure a character as one unit at any size, so widths here count characters.
 */
@RunWith(RobolectricTestRunner.class)
public class TextFittingTest {
    private static final String SHORT = "Yes";
    // 62 characters: two lines of 40 ("...the vehicles" / "coming from the right").
    private static final String LONG = "The driver must give way to the vehicles coming from the right";
    private static final List TEXTS = Arrays.asList(SHORT, LONG);

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Uses a fresh row on every call, so sizes from different texts or grids never share a view.
     */
    private float size(AnswerGrid grid, String text) {
        LinearLayout row = new LinearLayout(activity);
        grid.fillRow(row, text, null);
        return ((TextView) row.getChildAt(0)).getTextSize();
    }

    @Test
    public void oneSizeForAllAtWhichTheLongestFitsItsLines() {
        AnswerGrid twoLines = new AnswerGrid(activity, 1080, TEXTS, 40);
        assertEquals(60, size(twoLines, LONG), 0);
        assertEquals(60, size(twoLines, SHORT), 0);

        AnswerGrid oneLine = new AnswerGrid(activity, 1080, TEXTS, 40);
        oneLine.setMaxLines(1);
        float fitted = size(oneLine, SHORT);
        // LONG's 62 characters cannot fit one line of 40, so the size has to drop below the
        // two-line result.
        assertTrue(fitted + " < 60", fitted < 60);
        assertEquals(fitted, size(oneLine, LONG), 0);
    }

    @Test
    public void narrowerWidthGivesSmallerSize() {
        float wide = size(new AnswerGrid(activity, 1080, TEXTS, 40), LONG);
        // Only the fourth argument differs between the two grids: 40 against 20.
        float narrow = size(new AnswerGrid(activity, 1080, TEXTS, 20), LONG);
        assertTrue(narrow + " < " + wide, narrow < wide);
    }
}
