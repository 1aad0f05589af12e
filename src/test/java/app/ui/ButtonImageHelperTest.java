/*
 * Checks ButtonImageHelper against a real Robolectric Button: which compound-drawable slot a
 * loaded image lands in, the bounds it gets from the given width and the AppSettings size mode,
 * and that a failed load clears what was there. JUnit builds a new instance for each test, so
 * setImageSizeMode in one test does not carry into the others, and every test starts on a button
 * with no images.
 */
package app.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * loadButtonImage sizes the named drawable from the width and the image settings and puts it
 * left (2), right (1), top (3) or bottom (4); an empty, "null" or missing name leaves none.
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonImageHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppSettings settings = new AppSettings();
    private final ButtonImageHelper helper = new ButtonImageHelper(context, settings);
    private final Button button = new Button(context);

    @Test
    public void imageGoesLeftSizedFromWidthAndSettings() {
        // Portrait, size 1: a quarter of the width, 0.75 of that high.
        assertTrue(helper.loadButtonImage(button, "Icono_OK.png", 1080, 2));
        Drawable left = button.getCompoundDrawables()[0];
        // 270 is 1080 / 4, and 202 is 270 × 0.75 = 202.5 cut to an int.
        assertEquals(new Rect(0, 0, 270, 202), left.getBounds());
    }

    @Test
    public void eachPositionTakesItsSide() {
        settings.setImageSizeMode(3);
        int[] sides = {2, 0, 1, 3}; // compound drawable slot (left, top, right, bottom) of modes 1..4
        for (int mode = 1; mode <= 4; mode++) {
            // The bare lower-case name loads as well as "Icono_OK.png" does; each call must
            // replace the previous side's image, or the slot check below would see two drawables
            // on the reused button.
            assertTrue(helper.loadButtonImage(button, "icono_ok", 1080, mode));
            Drawable[] drawables = button.getCompoundDrawables();
            for (int slot = 0; slot < 4; slot++) {
                assertEquals("mode " + mode + " slot " + slot, slot == sides[mode - 1], drawables[slot] != null);
            }
            // Under size mode 3 the image is half the width, 540, and 540 × 0.75 = 405 high, on
            // every side alike.
            assertEquals(new Rect(0, 0, 540, 405), drawables[sides[mode - 1]].getBounds());
        }
    }

    @Test
    public void emptyNullOrMissingNameLeavesNoImage() {
        for (String name : new String[] {"", "null", "imagen_que_no_existe.png"}) {
            // A real image is loaded first so the failing call that follows is seen to clear it,
            // not merely to add nothing.
            assertTrue(helper.loadButtonImage(button, "icono_ok", 1080, 2));
            assertFalse(name, helper.loadButtonImage(button, name, 1080, 2));
            assertArrayEquals(name, new Drawable[4], button.getCompoundDrawables());
        }
    }
}
