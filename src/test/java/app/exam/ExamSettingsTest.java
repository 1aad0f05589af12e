/*
 * Runs the exam settings screen under Robolectric, reached the way the topic selection opens it.
 * After each click, the main looper is drained so that posted ad callbacks and activity starts
 * have run before the checks. The panel's choices are read back through AdSettings, and the ad
 * flow is checked for its success, a failure to show and repeated failures to load. Each path must
 * still open the right quiz screen and finish the settings screen.
 */
package app.exam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.base.AdSettings;
import app.res.ResId;
import app.start.ExamSettingsScreen;
import app.start.QuestionQuizScreen;
import app.start.TopicSelectionScreen;
import app.start.WholeExamQuizScreen;

/** The simulated exam's settings panel and the rewarded ad in front of the quiz. */
@RunWith(RobolectricTestRunner.class)
public class ExamSettingsTest {
    /**
     * Runs every task queued on the main looper, so callbacks posted by the ad code have run
     * before the asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings screen as the topic selection opens it. */
    static ExamSettingsScreen open() {
        // setup drives the screen through create, start and resume before Start is pressed.
        TopicSelectionScreen selection = Robolectric.buildActivity(TopicSelectionScreen.class).setup().get();
        selection.findViewById(ResId.startButton).performClick();
        idle();
        // The intent that Start on the topic selection launched builds the settings screen.
        return open(shadowOf(selection).getNextStartedActivity());
    }

    static ExamSettingsScreen open(Intent intent) {
        ExamSettingsScreen s = Robolectric.buildActivity(ExamSettingsScreen.class, intent).setup().get();
        idle();
        return s;
    }

    /**
     * Returns the next started intent, or null when nothing was started.
     */
    static Intent pressStart(ExamSettingsScreen s) {
        s.findViewById(ResId.startButton).performClick();
        idle();
        return shadowOf(s).getNextStartedActivity();
    }

    static String status(ExamSettingsScreen s) {
        return ((TextView) s.findViewById(ResId.statusText)).getText().toString();
    }

    /**
     * Depth first, parent before children; fills out and returns it.
     */
    static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    /**
     * RadioButton is a TextView, so the radio labels are collected too.
     */
    static String panelText(LinearLayout panel) {
        StringBuilder b = new StringBuilder();
        for (TextView t : find(panel, TextView.class, new ArrayList<TextView>())) b.append(t.getText()).append('|');
        return b.toString();
    }

    @Test
    public void startShowsTheAdAndOnRewardOpensTheQuestionQuiz() {
        ExamSettingsScreen s = open();
        assertEquals("Ready, press Start:", status(s));
        assertEquals(View.VISIBLE, s.findViewById(ResId.startButton).getVisibility());
        // Under Robolectric the ad shows and rewards at once, so the quiz is started during the
        // click.
        Intent next = pressStart(s);
        assertEquals(QuestionQuizScreen.class.getName(), next.getComponent().getClassName());
        // 101 is the section the topic selection passes on.
        assertEquals(101, next.getSerializableExtra("seccion"));
        assertNotNull(next.getStringExtra("listadoIdentificadoresTemas"));
        assertEquals("Ad closed.", status(s));
        // The settings screen finishes itself once the quiz is started.
        assertTrue(s.isFinishing());
    }

    @Test
    public void adThatFailsToShowStillOpensTheQuiz() throws Exception {
        ExamSettingsScreen s = open();
        // Reaches the private ad that the screen holds and its private content callback, so that a
        // failure to show can be raised by hand.
        Field ad = BaseMenuActivity.class.getDeclaredField("rewardedAd");
        ad.setAccessible(true);
        Field callback = RewardedAd.class.getDeclaredField("fullScreenContentCallback");
        callback.setAccessible(true);
        FullScreenContentCallback adCallback = (FullScreenContentCallback) callback.get(ad.get(s));
        s.findViewById(ResId.startButton).performClick();
        // The failure is raised after the click, and the quiz still opens.
        adCallback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown"));
        assertEquals(QuestionQuizScreen.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void eachChoiceIsStoredAndTheExamModeOpensTheWholeExamQuiz() {
        ExamSettingsScreen s = open();
        LinearLayout panel = (LinearLayout) s.findViewById(ResId.contentLayout);
        assertTrue(panelText(panel).contains("Each answer is corrected at once"));
        assertTrue(panelText(panel).contains("Number of questions (now 25)"));
        assertTrue(panelText(panel).contains("Time limit (now 30 min.)"));

        // The third child is the correction choice; one click switches to correcting at the end,
        // as the asserts below show.
        panel.getChildAt(2).performClick();
        List<RadioGroup> groups = find(panel, RadioGroup.class, new ArrayList<RadioGroup>());
        // Radio ids are the values themselves: checking id 50 stores 50 questions, and id 90
        // stores 90 minutes.
        groups.get(0).check(50);
        // Collected again after the first choice, so that the second group is read from the panel
        // as it is then.
        groups = find(panel, RadioGroup.class, new ArrayList<RadioGroup>());
        groups.get(1).check(90);

        // A new AdSettings reads what the screen stored.
        AdSettings stored = new AdSettings(RuntimeEnvironment.getApplication());
        assertFalse(stored.isReviewEnabled());
        assertEquals(50, stored.getSavedQuestionCount());
        assertEquals(90, stored.getSavedTimeLimit());
        String text = panelText(panel);
        assertTrue(text.contains("Answers are corrected at the end"));
        assertTrue(text.contains("Number of questions (now 50)"));
        assertTrue(text.contains("Time limit (now 90 min.)"));
        groups = find(panel, RadioGroup.class, new ArrayList<RadioGroup>());
        assertTrue(((RadioButton) groups.get(1).findViewById(90)).isChecked());

        // With correction at the end, Start opens the whole exam quiz instead of the question
        // quiz.
        assertEquals(WholeExamQuizScreen.class.getName(), pressStart(s).getComponent().getClassName());
    }

    @Test
    public void adThatNeverLoadsIsRetriedThenGivenUpAfterTheFourthFailure() {
        RuntimeEnvironment.getApplication().getSharedPreferences("adSettings", Context.MODE_PRIVATE)
                .edit().putString("userKey", "").commit();
        ExamSettingsScreen s = open();
        // Four entries under the tag "ContentValues", one per failed load, before the screen gives
        // up.
        assertEquals(4, ShadowLog.getLogsForTag("ContentValues").size());
        assertEquals("No ad available.", status(s));
        // With no ad, Start is hidden and the quiz is opened anyway.
        assertEquals(View.INVISIBLE, s.findViewById(ResId.startButton).getVisibility());
        assertEquals(QuestionQuizScreen.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void officialExamGetsNoPanelAndOpensTheExamTarget() {
        // Section 3 with a target class: the panel stays empty, and Start opens that class.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamSettingsScreen.class);
        intent.putExtra("seccion", 3);
        intent.putExtra("claseDestino", WholeExamQuizScreen.class);
        ExamSettingsScreen s = open(intent);
        assertEquals(0, ((LinearLayout) s.findViewById(ResId.contentLayout)).getChildCount());
        assertEquals(WholeExamQuizScreen.class.getName(), pressStart(s).getComponent().getClassName());
    }
}
