/*
 * Drives the launcher activity through Robolectric one lifecycle step at a time and checks,
 * between steps, the splash's progress drawable, the analytics log count, the stored language and
 * the hand-off to the main menu. Nothing that is posted to the main looper runs until the test
 * idles it, so the checks before and after that idle see two separate phases. The main menu is
 * then built from the very intent the splash started, and its entries are flattened to text by
 * rendering each adapter row. The final launch shares the logs and preferences of the first,
 * because it runs within the same test.
 */
package app.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.base.AdSettings;
import app.exam.R;

/**
 * The launcher shows level 33, then 66 on start, logs the install and update dates on the
 * first run only, stores the locale's language, and the ads-init callback shows 100 and opens the
 * main menu. Run alone (README), it prints what a user sees on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Asks Robolectric's shadow which drawable resource the progress layout's background was
     * created from, so levels are compared as resource ids such as R.drawable.progressLevel66
     * rather than as pixels.
     */
    private int level(SplashScreen splash) {
        return shadowOf(((LinearLayout) splash.findViewById(R.id.progressLayout)).getBackground()).getCreatedFromResId();
    }

    /**
     * Walks the tree depth-first: a TextView (Buttons included) gives its text, a group joins its
     * children's texts with single spaces, and any other view gives an empty string; e.g. an image
     * then a TextView "Exam" gives "" + " " + "Exam" + " ", trimmed to "Exam".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        String all = "";
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all += texts(((ViewGroup) view).getChildAt(i)) + " ";
        return all.trim();
    }

    @Test
    public void launcherOpensTheMainMenu() {
        // create() alone stops before onStart, so the first check sees only what onCreate set up.
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).create();
        SplashScreen splash = controller.get();
        assertEquals(R.drawable.progressLevel33, level(splash));
        controller.start().resume();
        assertEquals(R.drawable.progressLevel66, level(splash));
        System.out.println("splash: levels 33, 66");
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
        // Robolectric's default device locale is English, which is why "en" is the stored language
        // here.
        assertEquals("en", new AdSettings(splash).getLanguage());

        // Runs the queued main-looper tasks, including the posted ads-init completion, which moves
        // the level to 100 and starts the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.progressLevel100, level(splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenuScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // setup() runs create, start, resume and visible, so the list view and its adapter exist
        // before they are read.
        MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class, next).setup().get();
        ListView list = menu.getListView();
        String entries = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            entries += "[" + texts(list.getAdapter().getView(i, null, list)) + "] ";
        System.out.println("main menu: " + entries);
        assertTrue(entries.contains(menu.getString(R.string.simulateExam)));

        // A second start is no first run: nothing more is logged.
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
    }
}
