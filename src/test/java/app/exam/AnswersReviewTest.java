/*
 * Drives a real finished quiz into the answers screen and checks its rows and filters. One
 * question is answered right, one wrong and one left blank. The result dialog is confirmed, and
 * the started intent is used to build AnswersScreen. Row 0 of its list is a header with the title
 * and three filter boxes; each click on a box flips whether that result's rows are hidden.
 */
package app.exam;

import static app.exam2.WholeExamQuizTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.ResId;
import app.res.ResIds;
import app.start.AnswersScreen;
import app.start.WholeExamQuizScreen;

/**
 * The result dialog of a finished quiz opens the answers review, whose three header boxes
 * filter the right, wrong and blank answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswersReviewTest {

    /**
     * Starts at 1 to skip the header row, and joins each row's texts with "|".
     */
    private static String rows(ListView lv) {
        String s = "";
        for (int i = 1; i < lv.getAdapter().getCount(); i++)
            s += texts(lv.getAdapter().getView(i, null, lv)) + "|";
        return s;
    }

    /**
     * The boxes live in the header view, row 0.
     */
    private static void toggle(ListView lv, int box) {
        lv.getAdapter().getView(0, null, lv).findViewById(box).performClick();
    }

    @Test
    public void reviewListsTheAnswersFilteredByResult() {
        WholeExamQuizScreen quiz = openOfficialExam();
        // Question 3 is never tapped, so it stays blank.
        tap(quiz, 0, ResId.button_d);
        tap(quiz, 1, ResId.button_a);
        // A null view, as the handler needs no view.
        quiz.onClickButtonTerminar(null);
        ok();
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(AnswersScreen.class.getName(), next.getComponent().getClassName());
        AnswersScreen review = Robolectric.buildActivity(AnswersScreen.class, next).setup().get();
        ListView lv = review.getListView();
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("RESPUESTAS EXAMEN OFICIAL 2024"));
        String all = rows(lv);
        assertTrue(all, all.startsWith("1. ¿Cuál es la capital de Francia?Your answer: ParísRight answer: París|2. "));
        assertTrue(all, all.contains("Your answer: MisisipiRight answer: Amazonas|3. "));
        assertTrue(all, all.endsWith("Your answer: BLANK ANSWERRight answer: La piel|"));

        toggle(lv, ResIds.checkCorrect);
        // getCount minus 1 leaves out the header: hiding right answers leaves the wrong and the
        // blank rows.
        assertEquals(2, lv.getAdapter().getCount() - 1);
        assertTrue(rows(lv).startsWith("2. "));
        toggle(lv, ResIds.checkWrong);
        assertTrue(rows(lv).startsWith("3. "));
        assertEquals(1, lv.getAdapter().getCount() - 1);
        toggle(lv, ResIds.checkBlank);
        assertEquals(0, lv.getAdapter().getCount() - 1);
        // With wrong and blank still hidden, showing right answers again leaves only row 1.
        toggle(lv, ResIds.checkCorrect);
        assertEquals("1. ", rows(lv).substring(0, 3));
        assertEquals(1, lv.getAdapter().getCount() - 1);
    }
}
