/*
 * Turns option texts and file names into resource names, looks drawables up by those names, and
 * sets texts and compound drawables on views. Every lookup goes through getDrawableId, which
 * refuses any name outside letters, digits and underscore before asking the resources.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drawables looked up by name, and the small helpers that put them and texts on views.
 */
public abstract class ImageUtils {
    // A resource name holds only these characters; getIdentifier reads ':' and '/' as package and type.
    private static final Pattern RESOURCE_NAME = Pattern.compile("[A-Za-z0-9_]+");
    /**
     * Matches from "imagen_" up to the first space, angle bracket, quote, comma or semicolon, so a
     * name in markup ends at its closing tag.
     */
    private static final Pattern IMAGE_NAME = Pattern.compile("imagen_[^\\s<>\"',;]*");

    /**
     * The image name inside an option text, e.g. "Mira <b>imagen_Señal-1.png</b>" gives
     * "imagen_señal_1". A text without "imagen_" is taken whole.
     */
    public static String extractImageName(String text) {
        Matcher m = IMAGE_NAME.matcher(text);
        // A text with no match is converted whole, so a plain file name works as well.
        return toResourceName(m.find() ? m.group() : text);
    }

    /**
     * Lower case, spaces and dashes to '_', file extension dropped: "Señal Stop-2.PNG" gives
     * "señal_stop_2".
     */
    public static String toResourceName(String name) {
        if (name == null) return "";
        String res = name.trim().toLowerCase();
        int dot = res.lastIndexOf('.');
        // Only the part from the last dot on is dropped, so a name that is only an extension
        // becomes empty.
        if (dot >= 0) res = res.substring(0, dot);
        return res.replace(' ', '_').replace('-', '_');
    }

    /**
     * Id of the drawable with that name, 0 when the name is empty or no drawable has it.
     */
    public static int getDrawableId(Context context, String name) {
        if (name == null || !RESOURCE_NAME.matcher(name).matches()) return 0;
        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * The named drawable, null when it is missing.
     */
    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    /**
     * A random number from min to max, both included.
     */
    public static int randomBetween(int max, int min) {
        // Arguments come max first. With max 6 and min 1, Math.random() times 6 truncates to 0
        // through 5, so the result is 1 through 6.
        return min + (int) (Math.random() * (max - min + 1));
    }

    /**
     * Shows the text read as HTML, in a Typeface style (0 normal, 1 bold, 2 italic, 3 both).
     */
    public static void setViewText(TextView view, String text, int style) {
        view.setText(Html.fromHtml(text));
        // Typeface.create keeps the view's current family and changes only its style.
        view.setTypeface(Typeface.create(view.getTypeface(), style));
    }

    public static void setButtonText(Button button, String text, int style) {
        setViewText(button, text, style);
    }

    public static void setDrawableLeft(Button button, Drawable drawable, int width, int height) {
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // first. Each of these setters also clears the other three sides.
        drawable.setBounds(0, 0, width, height);
        button.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setDrawableRight(Button button, Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        button.setCompoundDrawables(null, null, drawable, null);
    }

    public static void setDrawableTop(Button button, Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        button.setCompoundDrawables(null, drawable, null, null);
    }

    public static void setDrawableBottom(Button button, Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        button.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Puts the drawable, size by size, left of the button's text. A missing drawable leaves none.
     */
    public static void setIcon(Button button, Drawable drawable, int size) {
        if (drawable == null) {
            button.setCompoundDrawables(null, null, null, null);
        } else {
            setDrawableLeft(button, drawable, size, size);
        }
    }
}
