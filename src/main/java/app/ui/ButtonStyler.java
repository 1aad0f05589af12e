/*
 * Static helpers that make a screen full screen with the app's title, fetch drawables by name
 * through ImageUtils, read a stored child flag, format today's date and place sized icons on
 * buttons. The setIcon overload with a name clears the button's drawables first, so a missing icon
 * leaves none rather than an earlier one. The four style methods differ only in the drawable name
 * they pass.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen style and the icons of the quiz buttons. Drawables are found by name through ImageUtils.
 */
public abstract class ButtonStyler {
    /**
     * Icon positions as ButtonImageHelper numbers them: 1 right, 2 left, 3 top, 4 bottom.
     */
    public static final int DEFAULT_ICON_STYLE = 2;
    /**
     * Stored flag (default preferences) telling that the user is a child.
     */
    private static final String CHILD_USER_KEY = "childUser";

    /**
     * Full screen, with the app's name as the screen's title.
     */
    public static void applyStyle(Activity activity, AppSettings settings) {
        // setFlags takes the flag and the mask of flags to change, so only full screen is switched
        // on and the other window flags keep their values.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setTitle(settings.getAppName());
    }

    public static Drawable getDrawable(Activity activity, String name) {
        return ImageUtils.getDrawable(activity, name);
    }

    public static int getDrawableId(Activity activity, String name) {
        return ImageUtils.getDrawableId(activity, name);
    }

    /**
     * Width of the named drawable as drawn, 0 when it is missing.
     */
    public static int getIconSize(Activity activity, String name) {
        Drawable d = getDrawable(activity, name);
        // getIntrinsicWidth gives -1 for a drawable with no intrinsic size, so the result is
        // clamped to 0.
        return d == null ? 0 : Math.max(0, d.getIntrinsicWidth());
    }

    /**
     * Whether the stored setting marks the user as a child (false until stored).
     */
    public static boolean isChildUser(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(CHILD_USER_KEY, false);
    }

    /**
     * Today's date as text, e.g. "2026-12-16".
     */
    public static String today() {
        // Locale.US keeps the digits ASCII whatever the user's language, so the text has the same
        // form everywhere.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static void setIcon(Button button, Drawable drawable, int size) {
        ImageUtils.setIcon(button, drawable, size);
    }

    /**
     * Puts the named icon on the button at the position style gives, an eighth of the smaller
     * side wide: 540 x 960 gives 67. A missing icon leaves the button without one.
     */
    public static void setIcon(Activity activity, Button button, String iconName, int width, int height, int style) {
        Drawable d = getDrawable(activity, iconName);
        int size = Math.min(width, height) / 8;
        // Cleared before the lookup result is checked, so a button restyled with a missing icon
        // drops its old one.
        button.setCompoundDrawables(null, null, null, null);
        if (d == null) return;
        // Any style other than 1, 3 or 4, including 0, puts the icon on the left.
        if (style == 1) {
            ImageUtils.setDrawableRight(button, d, size, size);
        } else if (style == 3) {
            ImageUtils.setDrawableTop(button, d, size, size);
        } else if (style == 4) {
            ImageUtils.setDrawableBottom(button, d, size, size);
        } else {
            ImageUtils.setDrawableLeft(button, d, size, size);
        }
    }

    /**
     * Each of these four style methods uses DEFAULT_ICON_STYLE, the left side, with its own
     * drawable name.
     */
    public static void styleEndButton(Activity activity, Button button, int width, int height) {
        setIcon(activity, button, "icono_terminar", width, height, DEFAULT_ICON_STYLE);
    }

    public static void stylePauseButton(Activity activity, Button button, int width, int height) {
        setIcon(activity, button, "icono_pausa", width, height, DEFAULT_ICON_STYLE);
    }

    public static void styleResumeButton(Activity activity, Button button, int width, int height) {
        setIcon(activity, button, "icono_reanudar", width, height, DEFAULT_ICON_STYLE);
    }

    public static void styleHintButton(Activity activity, Button button, int width, int height) {
        setIcon(activity, button, "icono_pista", width, height, DEFAULT_ICON_STYLE);
    }
}
