/*
 * Drives WholeExamQuizScreen the way the app reaches it: from a row of OfficialExamsScreen or
 * TopicTestsScreen, or from an intent carrying a bare question list. Each step clicks real views
 * built from the list adapter, then idles the main looper so that posted work can run: dialogs, ad
 * callbacks and started activities. The public static helpers wrap this step, dismiss the latest
 * dialog and read on-screen text. Scores are checked on the session. Records are checked through
 * freshly built ImageRecorder, ImageHandler, ProgressRecorder and AnswerHandler objects, so each
 * assertion sees stored data.
 */
package app.exam2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.base.AdSettings;
import app.data.AnswerHandler;
import app.data.ChapterNameLoader;
import app.data.QuestionDatabase;
import app.data.ImageHandler;
import app.data.ImageRecorder;
import app.data.ProgressRecorder;
import app.exam.ExitFlow;
import app.res.ResId;
import app.start.AnswersScreen;
import app.start.OfficialExamsScreen;
import app.start.TopicTestsScreen;
import app.start.WholeExamQuizScreen;
import app.ui.AppSettings;
import model.ExamSession;
import model.Question;

/**
 * The whole-exam quiz opened from an official exam: answers through the row buttons, the
 * remaining count, pause, the timer, finishing (score, result, record) and leaving by Back.
 */
@RunWith(RobolectricTestRunner.class)
public class WholeExamQuizTest {

    /**
     * Runs everything queued on the paused main looper. Without it, a click's follow-up work would
     * not have happened yet; the review intent, for example, only appears after idling.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the most recent dialog and lets its work run. It is used to
     * get past the intro and to confirm leaving, and it throws if no dialog was shown.
     */
    public static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the official exam of list row 1 and starts its quiz past the intro. */
    public static WholeExamQuizScreen openOfficialExam() {
        OfficialExamsScreen list = Robolectric.buildActivity(OfficialExamsScreen.class).setup().get();
        idle();
        ListView lv = list.getListView();
        // The row view is built fresh from the adapter, not taken from a laid-out list, so the
        // click runs through the listeners the adapter set.
        lv.getAdapter().getView(1, null, lv).findViewById(ResId.d).performClick();
        // The started activity is only recorded, not launched; its intent is used to build the
        // quiz the app would open.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(WholeExamQuizScreen.class.getName(), next.getComponent().getClassName());
        WholeExamQuizScreen quiz = Robolectric.buildActivity(WholeExamQuizScreen.class, next).setup().get();
        idle();
        // Dismisses the intro dialog so the quiz accepts answers.
        ok();
        return quiz;
    }

    /** Taps option button (ResId.button_a..d) of the question in list position pos. */
    public static void tap(WholeExamQuizScreen quiz, int pos, int button) {
        ListView lv = quiz.getListView();
        // A fresh view is built for each tap, so the answer state must come from the screen's
        // session, not from an earlier view.
        lv.getAdapter().getView(pos, null, lv).findViewById(button).performClick();
        idle();
    }

    /**
     * Depth-first concatenation of every TextView's text under the view, so a label spread over
     * several TextViews compares as one string. Other leaves add nothing.
     */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        String s = "";
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    public static String remaining(WholeExamQuizScreen quiz) {
        return texts(quiz.findViewById(ResId.summary_layout));
    }

    public static String dialogText() {
        // Throws if no dialog has been shown or it has no message.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void officialExamIsAnsweredScoredAndRecorded() {
        // Exam 1: questions 1 (right: D), 67 (right: B), 68 (right: A); penalty factor 3.
        WholeExamQuizScreen quiz = openOfficialExam();
        assertEquals(3, quiz.getListAdapter().getCount());
        assertEquals("Unanswered: 3", remaining(quiz));
        // Row 0 (question 1) is answered right with D and row 1 (question 67) wrong with A, while
        // question 68 stays blank.
        tap(quiz, 0, ResId.button_d);
        tap(quiz, 1, ResId.button_a);
        assertEquals("Unanswered: 1", remaining(quiz));

        quiz.onClickButtonTerminar(null);
        idle();
        ExamSession exam = quiz.getExam();
        // One right minus one wrong times 1/3 gives 1 − 0.333 = 0.667.
        assertEquals(1 - 1d / 3, exam.getScore(), 1e-9);
        String text = dialogText();
        // The dialog shows the same score rounded to 0.67.
        assertTrue(text, text.contains("Score: 0.67") && text.contains("Right: 1") && text.contains("Wrong: 1")
                && text.contains("Blank: 1"));
        assertEquals(2, new ImageRecorder(quiz).getExam(1).getState());
        ImageHandler stats = new ImageHandler(quiz);
        // The failed list holds the id of the wrongly answered question, 67.
        assertEquals("67", stats.getWrongStats(1).getFailedCards());
        // The stored summary rounds the same score to one place, 0.7.
        assertTrue(stats.getCorrectStats(1).getSummary(quiz).startsWith("1/3 (score 0.7)"));
    }

    @Test
    public void secondTapClearsAndPauseRefusesTaps() {
        WholeExamQuizScreen quiz = openOfficialExam();
        tap(quiz, 1, ResId.button_b);
        assertEquals("Unanswered: 2", remaining(quiz));
        // Tapping the same option again clears the answer, and the count goes back to 3.
        tap(quiz, 1, ResId.button_b);
        assertEquals("Unanswered: 3", remaining(quiz));
        // A cleared answer is held as the text "null", not a Java null.
        assertEquals("null", quiz.getExam().getAnswer(67));

        // While paused, a tap is refused with a toast and changes nothing, and finishing is
        // refused too.
        quiz.onClickPausar(null);
        tap(quiz, 0, ResId.button_d);
        assertEquals("The exam is paused", ShadowToast.getTextOfLatestToast());
        assertEquals("Unanswered: 3", remaining(quiz));
        quiz.onClickButtonTerminar(null);
        assertFalse(quiz.isExamFinished());

        // The second call resumes the exam.
        quiz.onClickPausar(null);
        tap(quiz, 0, ResId.button_d);
        assertEquals("Unanswered: 2", remaining(quiz));
        quiz.onClickButtonTerminar(null);
        // The cleared answer counts blank and costs nothing.
        assertEquals(2, quiz.getExam().getResults().get(1).getResult());
        assertEquals(1.0, quiz.getExam().getScore(), 1e-9);
    }

    @Test
    public void timerFinishesTheExamAtZero() {
        // The limit is stored before the quiz opens, so the quiz reads it at start; a throwaway
        // activity is enough as the context.
        new AdSettings(Robolectric.buildActivity(android.app.Activity.class).get()).setSavedTimeLimit(5);
        WholeExamQuizScreen quiz = openOfficialExam();
        Chronometer chronometer = (Chronometer) quiz.findViewById(ResId.chronometer);
        // Ticks are delivered straight to the listener, so no real time passes. With a limit of 5,
        // 299 ticks leave the exam open and the 300th ends it.
        for (int i = 0; i < 299; i++) chronometer.getOnChronometerTickListener().onChronometerTick(chronometer);
        assertFalse(quiz.isExamFinished());
        chronometer.getOnChronometerTickListener().onChronometerTick(chronometer);
        assertTrue(quiz.isExamFinished());
        assertEquals("No question was answered.", dialogText());
        // Running out of time still records exam 1 as done (2).
        assertEquals(2, new ImageRecorder(quiz).getExam(1).getState());
    }

    @Test
    public void backAsksThenLeavesThroughTheInterstitialToTheReview() {
        // Topic 3 opens its tests in the whole-exam quiz; its test 31 asks 61 (right: D) and 62.
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), TopicTestsScreen.class)
                .putExtra("temaSeleccionado", new ChapterNameLoader(RuntimeEnvironment.getApplication(), new AppSettings()).getTopic(3))
                .putExtra("seccion", 2);
        // The two extras choose the topic and the section; the row's button then opens the
        // whole-exam quiz.
        TopicTestsScreen tests = Robolectric.buildActivity(TopicTestsScreen.class, topic).setup().get();
        idle();
        ListView lv = tests.getListView();
        // Row 1's button starts the quiz, and the captured intent is used twice below.
        lv.getAdapter().getView(1, null, lv).findViewById(ResId.PrimeroExamen).performClick();
        Intent open = shadowOf(tests).getNextStartedActivity();
        assertEquals(WholeExamQuizScreen.class.getName(), open.getComponent().getClassName());

        // Left unfinished: nothing follows.
        WholeExamQuizScreen left = Robolectric.buildActivity(WholeExamQuizScreen.class, open).setup().get();
        idle();
        ok();
        // Back on an unfinished quiz, once confirmed, just closes it; no review is opened.
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ok();
        assertTrue(left.isFinishing());
        assertNull(shadowOf(left).getNextStartedActivity());

        WholeExamQuizScreen quiz = Robolectric.buildActivity(WholeExamQuizScreen.class, open).setup().get();
        idle();
        ok();
        // Question 61 is answered right with D, and 62 stays blank.
        tap(quiz, 0, ResId.button_d);
        quiz.onClickButtonTerminar(null);
        idle();
        ChapterNameLoader topics = new ChapterNameLoader(quiz, new AppSettings());
        // The topic's first section is stored as done (2).
        assertEquals(2, new ProgressRecorder(quiz, new AppSettings()).findSections(topics.getTopic(3)).get(0).getState());
        // One right of two with no penalty: the summary begins "1/2 (score 1.0)".
        assertEquals("1/2 (score 1.0)", new AnswerHandler(quiz, new AppSettings()).getLastStats(31).getSummary(quiz).substring(0, 15));
        assertEquals(1, topics.getTopic(3).getStatus().intValue());

        // Back is consumed (true) and asks before leaving.
        assertTrue(quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to leave the exam?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The review opens once the interstitial is done.
        assertNull(shadowOf(quiz).getNextStartedActivity());
        idle();
        // After idling, the review receives the finished session, with both results, and a title
        // extra.
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(AnswersScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((ExamSession) next.getSerializableExtra("examen")).getResults().size());
        assertEquals("Historia: Test 1", next.getStringExtra("titulo"));
        assertTrue(quiz.isFinishing());
    }

    /**
     * Reads a private field. getDeclaredField only searches the given class, so callers name the
     * class that declares it, such as QuizActivity for backKeyHandler.
     */
    private static Object field(Object owner, Class type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void leavingGoesOnWhenTheAdFailsToShow() throws Exception {
        WholeExamQuizScreen quiz = openOfficialExam();
        tap(quiz, 0, ResId.button_d);
        quiz.onClickButtonTerminar(null);
        idle();
        // Reaches the interstitial held by the exit flow and takes its content callback before
        // leaving, so the test can report a failed show itself.
        Object ad = field(field(quiz, QuizActivity.class, "backKeyHandler"), ExitFlow.class, "interstitial");
        FullScreenContentCallback adCallback = (FullScreenContentCallback) field(ad, InterstitialAd.class, "fullScreenContentCallback");
        quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A failed show is reported through the callback; the review still opens and the quiz
        // finishes.
        adCallback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown"));
        assertEquals(AnswersScreen.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void questionListWithoutASectionIsAnsweredAndScored() {
        // Loads question 1 alone and passes it with a session through the intent, without any
        // section.
        ArrayList<Question> questions = new ArrayList<Question>(new QuestionDatabase(RuntimeEnvironment.getApplication())
                .findQuestions("id = ?", new String[]{"1"}, null, null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WholeExamQuizScreen.class)
                .putExtra("listaPreguntas", questions).putExtra("examen", new ExamSession(1, 0, false, false, 60000, "t"));
        WholeExamQuizScreen quiz = Robolectric.buildActivity(WholeExamQuizScreen.class, intent).setup().get();
        idle();
        ok();
        tap(quiz, 0, ResId.button_d);
        quiz.onClickButtonTerminar(null);
        idle();
        // One question answered right with D gives 1.0.
        assertEquals(1.0, quiz.getExam().getScore(), 1e-9);
    }
}
