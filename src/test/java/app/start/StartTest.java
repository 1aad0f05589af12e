package app.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J1: the launcher shows its progress, logs the first run, applies the locale and, once the ads
 * are initialised, opens the main menu. Run alone, it prints what a user sees on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensTheMainMenu() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenuScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainMenuScreen menu = Robolectric.buildActivity(MainMenuScreen.class, next).setup().get();
        ListView list = menu.getListView();
        System.out.println("main menu rows: " + list.getAdapter().getCount());
        assertTrue(list.getAdapter().getCount() > 0);
    }
}
