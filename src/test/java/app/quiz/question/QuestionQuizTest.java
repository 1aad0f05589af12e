/*
 * Drives QuestionQuizScreen opened the way the test list opens it. Each test then reads the
 * screen's package-visible fields directly: exam, currentQuestion, the option buttons, the digit
 * images, interstitialAd and the layouts. Start-up always builds the screen, dismisses the intro
 * dialog, gives it window focus and idles, so the first question is in place. Moving on after a
 * graded answer waits on a real background delay. That delay is shortened through the static
 * AppConstants.TIMEOUT_MS before each test and reset after it, and afterDelay sleeps for it before
 * idling. Stored settings are checked through new AdSettings objects.
 */
package app.quiz.question;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import app.base.AdSettings;
import app.base.AppConstants;
import app.data.ClassicRecorder;
import app.res.ResId;
import app.res.ResIds;
import app.start.AnswersScreen;
import app.start.QuestionQuizScreen;
import app.start.Start;
import app.start.TestsScreen;
import model.AnswerRecord;
import model.ExamSection;
import model.ExamSession;
import util.SoundManager;

/**
 * The question-by-question quiz, opened from the test list as the app opens it. Test 1 holds
 * Q1 (4 options, D right, with an explanation) and Q2 (3 options, C right); test 3 holds Q5 (D
 * right) and Q6 (C right), 4 options each and no explanations; test 4 holds Q7 and Q8, each with
 * its own audio.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionQuizTest {
    /**
     * Kept so that start can deliver window focus after setup.
     */
    private ActivityController<QuestionQuizScreen> controller;

    @Before
    public void shortDelay() {
        // The wait before a graded question slides on; real time on a background thread.
        AppConstants.TIMEOUT_MS = 20;
    }

    @After
    public void restoreDelay() {
        // The value is static, so it is reset to keep the 20 ms setting from leaking into later
        // tests in the same run.
        AppConstants.TIMEOUT_MS = 2000;
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs the posted work that falls due,
        // such as the slides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the graded question's delay pass, then the slides run. */
    private static void afterDelay() throws InterruptedException {
        // The extra 150 ms gives the background thread time to post before the looper is idled.
        Thread.sleep(AppConstants.TIMEOUT_MS + 150);
        idle(1000);
    }

    private QuestionQuizScreen start(Intent intent) {
        controller = Robolectric.buildActivity(QuestionQuizScreen.class, intent).setup();
        idle(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        controller.windowFocusChanged(true);
        idle(1000);
        return controller.get();
    }

    /** Opens the test at this index of the list through the list's own openTest. */
    private QuestionQuizScreen open(int index) {
        TestsScreen list = Robolectric.buildActivity(TestsScreen.class).setup().get();
        // The argument is a list index, not an id: with this data index 0 opens test 1, 2 opens
        // test 3 and 3 opens test 4.
        list.openTest((ExamSection) new ClassicRecorder(list, Start.settings()).loadAllTests().get(index));
        return start(shadowOf(list).getNextStartedActivity());
    }

    private static void tap(QuestionQuizScreen quiz, int id) {
        quiz.findViewById(id).performClick();
    }

    private static int digit(ImageView view) {
        // The resource id the drawable was created from, compared with an id looked up by name.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int drawable(QuestionQuizScreen quiz, String name) {
        // getIdentifier returns 0 for an unknown name, which would make a comparison fail rather
        // than throw.
        return quiz.getResources().getIdentifier(name, "drawable", quiz.getPackageName());
    }

    @Test
    public void testFromTheListIsAnsweredAndItsResultsOpenAfterTheAd() throws Exception {
        TestsScreen list = Robolectric.buildActivity(TestsScreen.class).setup().get();
        ListView rows = list.getListView();
        View row = rows.getAdapter().getView(1, null, rows);
        ((ViewGroup) row.findViewById(ResId.firstGrid)).getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(QuestionQuizScreen.class.getName(), next.getComponent().getClassName());
        QuestionQuizScreen quiz = start(next);
        assertEquals(1, quiz.exam.getPosition());

        tap(quiz, ResIds.buttonD);
        assertEquals(1, quiz.exam.getCorrectCount());
        // After the right answer to Q1, the last child of dialogContainer is the panel; its second
        // child moves on to question 2.
        ViewGroup panel = (ViewGroup) quiz.dialogContainer.getChildAt(quiz.dialogContainer.getChildCount() - 1);
        panel.getChildAt(1).performClick();
        idle(1000);
        assertEquals(2, quiz.exam.getPosition());
        tap(quiz, ResIds.buttonC);
        // Q2 has no panel, so the graded question slides on by itself after the delay, here the
        // last one, which brings up the result dialog.
        afterDelay();

        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // Two right answers give a score of 2.
        assertTrue(shadowOf(result).getMessage().toString().contains("Score: 2"));
        assertNotNull(quiz.interstitialAd);
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The ad was shown (showing clears it) and its dismissal opened the results.
        assertNull(quiz.interstitialAd);
        Intent answers = shadowOf(quiz).getNextStartedActivity();
        assertEquals(AnswersScreen.class.getName(), answers.getComponent().getClassName());
        assertEquals(2, ((ExamSession) answers.getSerializableExtra("examen")).getResults().size());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void onlyTheFirstTapIsScoredAndAWrongOneCostsOneOverTheAnswerCount() throws Exception {
        QuestionQuizScreen quiz = open(2);
        // Test 3: A is wrong for Q5. The quiz stays on position 1 with D still enabled, and the
        // red digit shows 1.
        tap(quiz, ResIds.buttonA);
        assertEquals(1, quiz.exam.getWrongCount());
        assertEquals(drawable(quiz, "forma_numero_rojo_con_borde_1"), digit(quiz.redUnitsDigit));
        assertEquals(1, quiz.exam.getPosition());
        assertTrue(quiz.optionDButton.isEnabled());
        // The failed list holds Q5's id, 5.
        assertEquals(5, ((Number) quiz.exam.getFailedQuestions().get(0)).intValue());

        tap(quiz, ResIds.buttonD);
        // The later right tap on D is not scored: the correct count and the green digit stay 0.
        assertEquals(0, quiz.exam.getCorrectCount());
        assertEquals(drawable(quiz, "forma_numero_verde_con_borde_0"), digit(quiz.greenUnitsDigit));
        afterDelay();
        assertEquals(6, quiz.currentQuestion.getId());

        // Skipping the last question finishes the exam.
        quiz.actionsLayout.getChildAt(0).performClick();
        idle(1000);
        assertTrue(quiz.exam.isFinished());
        // With four options one wrong answer costs 1/4: 0 right − 0.25 = −0.25.
        assertEquals(-0.25, quiz.exam.getScore(), 1e-9);
        List results = quiz.exam.getResults();
        assertEquals(1, ((AnswerRecord) results.get(0)).getResult());
        // Q5 records as wrong (1) and the skipped Q6 as blank (2).
        assertEquals(2, ((AnswerRecord) results.get(1)).getResult());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Blank: 1"));
    }

    @Test
    public void previousAndNextMoveBetweenQuestions() throws Exception {
        QuestionQuizScreen quiz = open(0);
        // The first question has no navigation button.
        assertEquals(0, quiz.navigationLayout.getChildCount());
        tap(quiz, ResIds.buttonD);
        ViewGroup panel = (ViewGroup) quiz.dialogContainer.getChildAt(quiz.dialogContainer.getChildCount() - 1);
        panel.getChildAt(1).performClick();
        idle(1000);
        assertEquals(2, quiz.currentQuestion.getId());
        assertEquals(View.VISIBLE, quiz.navigationLayout.getVisibility());
        // On question 2 there is a single button, which goes back.
        assertEquals(1, quiz.navigationLayout.getChildCount());

        quiz.navigationLayout.getChildAt(0).performClick();
        idle(1000);
        assertEquals(1, quiz.currentQuestion.getId());
        // The answered Q1 has its options disabled.
        assertFalse(quiz.optionAButton.isEnabled());
        assertEquals(1, quiz.navigationLayout.getChildCount());
        quiz.navigationLayout.getChildAt(0).performClick();
        idle(1000);
        assertEquals(2, quiz.currentQuestion.getId());
        // Going forward returns to Q2, which is unanswered, so its options are enabled again.
        assertTrue(quiz.optionAButton.isEnabled());
    }

    private static View tool(QuestionQuizScreen quiz, int index) {
        // The tool buttons are siblings of fontSizeButton: with this layout index 2 shares and
        // index 3 switches sound.
        return ((ViewGroup) quiz.fontSizeButton.getParent()).getChildAt(index);
    }

    @Test
    public void fontSizeAndSoundAreStoredAndShareOffersTheQuestion() {
        QuestionQuizScreen quiz = open(0);
        tap(quiz, ResIds.fontSizeButton);
        // Each tap changes the stored font size level: first 2, then 1 again.
        assertEquals(2, new AdSettings(quiz).getFontSizeLevel());
        tap(quiz, ResIds.fontSizeButton);
        assertEquals(1, new AdSettings(quiz).getFontSizeLevel());

        tool(quiz, 3).performClick();
        assertFalse(new AdSettings(quiz).isSoundEnabled());
        // Switching sound off is stored and also applied to the running SoundManager.
        assertFalse(quiz.soundManager.isEnabled());
        tool(quiz, 3).performClick();
        assertTrue(new AdSettings(quiz).isSoundEnabled());

        tool(quiz, 2).performClick();
        Intent chooser = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share opens a chooser that wraps a text intent containing the current question's text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(quiz.currentQuestion.getText()));
    }

    @Test
    public void questionAudioPlaysAndTheSoundButtonShowsItsState() throws Exception {
        QuestionQuizScreen quiz = open(3);
        assertEquals(View.VISIBLE, quiz.audioLayout.getVisibility());
        Field field = SoundManager.class.getDeclaredField("pool");
        field.setAccessible(true);
        // Reaches the SoundManager's private pool, so the test can report loading and see what was
        // played.
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(quiz.soundManager));
        int audio = quiz.getResources().getIdentifier("audio_7", "raw", quiz.getPackageName());
        // Reports test 4's question audio as loaded.
        pool.notifyResourceLoaded(audio, true);
        // Sound is on, so the question's audio plays as soon as it has loaded.
        assertTrue(pool.wasResourcePlayed(audio));
        pool.clearPlayed();
        // The first child of the audio layout plays the same audio again.
        quiz.audioLayout.getChildAt(0).performClick();
        assertTrue(pool.wasResourcePlayed(audio));

        tap(quiz, ResIds.speakerButton);
        // The speaker button's background shows the off icon after one tap and the on icon after a
        // second.
        assertEquals(drawable(quiz, "icono_altavoz_off"), shadowOf(quiz.speakerButton.getBackground()).getCreatedFromResId());
        tap(quiz, ResIds.speakerButton);
        assertEquals(drawable(quiz, "icono_altavoz_on"), shadowOf(quiz.speakerButton.getBackground()).getCreatedFromResId());

        // A test without audio, test 1, hides the audio layout.
        assertEquals(View.GONE, open(0).audioLayout.getVisibility());
    }

    @Test
    public void backAsksThenLeavesAfterTheAd() {
        QuestionQuizScreen quiz = open(0);
        ((ViewGroup) quiz.findViewById(ResIds.headerLayout)).getChildAt(0).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(quiz.isFinishing());

        // The Back key asks the same question; the ad is loaded while the dialog is up.
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(quiz.interstitialAd);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Confirming shows the ad, which clears the field, and the quiz finishes.
        assertNull(quiz.interstitialAd);
        assertTrue(quiz.isFinishing());
        // Nothing was finished, so there are no results to review.
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void doAgainStartsTheSameTestAfresh() {
        QuestionQuizScreen quiz = open(0);
        Intent first = quiz.getIntent();
        // Skipping question 1 moves to question 2 and offers skip again.
        quiz.actionsLayout.getChildAt(0).performClick();
        idle(1000);
        // Skip is offered again on the next question.
        assertEquals(View.VISIBLE, quiz.actionsLayout.getVisibility());
        quiz.actionsLayout.getChildAt(0).performClick();
        idle(1000);
        // Skipping the last question finishes with two results, one per question.
        assertEquals(2, quiz.exam.getResults().size());
        // The result dialog's negative button starts the same test again, unlike the positive one,
        // which goes to the review.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(quiz.isFinishing());
        Intent again = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuestionQuizScreen.class.getName(), again.getComponent().getClassName());
        // The new intent carries the same test, compared by id.
        assertEquals(((ExamSection) first.getSerializableExtra("testSeleccionado")).getId(), ((ExamSection) again.getSerializableExtra("testSeleccionado")).getId());
        QuestionQuizScreen fresh = start(again);
        assertEquals(1, fresh.exam.getPosition());
        // The new screen starts at question 1 with nothing answered.
        assertFalse(fresh.exam.isAnswered(1));
    }
}
