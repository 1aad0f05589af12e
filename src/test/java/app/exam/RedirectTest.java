/*
 * Starts RedirectScreen with a hand-built intent, then checks that it starts the class in
 * "claseDestino" with the same extras and finishes.
 */
package app.exam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.start.QuestionQuizScreen;
import app.start.RedirectScreen;
import app.start.Start;
import app.ui.AppSettings;

/** The redirect hands its intent on to the class in "claseDestino". */
@RunWith(RobolectricTestRunner.class)
public class RedirectTest {
    @Test
    public void forwardsTheIntentWithItsExtrasAndFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedirectScreen.class);
        intent.putExtra("seccion", 102);
        intent.putExtra("claseDestino", QuestionQuizScreen.class);
        AppSettings settings = Start.settings();
        intent.putExtra("parametrosApp", settings);
        // Only create is run, so the redirect has to start the next screen and finish during
        // onCreate.
        RedirectScreen redirect = Robolectric.buildActivity(RedirectScreen.class, intent).create().get();
        Intent next = shadowOf(redirect).getNextStartedActivity();
        assertEquals(QuestionQuizScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getSerializableExtra("seccion"));
        assertEquals(QuestionQuizScreen.class, next.getSerializableExtra("claseDestino"));
        // assertSame requires the settings to reach the next screen as the very same object, not
        // an equal copy.
        assertSame(settings, next.getSerializableExtra("parametrosApp"));
        assertTrue(redirect.isFinishing());
    }
}
