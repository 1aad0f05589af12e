/*
 * Fits one text size to every text of a list within a fixed width and line limit, then adds rows
 * of an optional icon and a text at that size. getTextSize searches sizes between MIN_TEXT_SIZE
 * and an eighteenth of the screen width. It asks fits, which counts wrapped lines per paragraph
 * through countLines. The result is cached in textSize until setMaxLines clears it, so texts and
 * width must stay as given at construction.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Fits texts into a width. One text size is worked out for the whole list, the largest at which
 * the longest text takes at most maxLines lines of width pixels, so every cell filled from one
 * grid shows its text at the same size.
 */
public class AnswerGrid {
    /**
     * Lower bound of the search in pixels. A list that fits at no size is still drawn at this
     * size.
     */
    private static final int MIN_TEXT_SIZE = 10;

    private Activity activity;
    private int screenWidth;
    /**
     * Texts the size is fitted to; null entries are skipped when measuring.
     */
    private List texts;
    private int width;
    private boolean bold;
    /**
     * Default limit of two lines per text.
     */
    private int maxLines = 2;
    private String iconName;
    private int iconSize;
    /**
     * Cached fitted size; -1 means not yet worked out. setMaxLines resets it, so a changed limit
     * is measured again on next use.
     */
    private int textSize = -1;

    public AnswerGrid(Activity activity, int screenWidth, List texts, int width) {
        this(activity, screenWidth, texts, width, false);
    }

    /**
     * @param bold Whether the texts are shown, and so measured, in bold.
     */
    public AnswerGrid(Activity activity, int screenWidth, List texts, int width, boolean bold) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.texts = texts;
        this.width = width;
        this.bold = bold;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        textSize = -1;
    }

    /**
     * Drawable shown before the text of the next rows; null or "" shows none.
     */
    public void setIcon(String drawableName) {
        iconName = drawableName;
    }

    /**
     * Side of the icon in pixels; 0 or less makes it two lines of text high.
     */
    public void setIconSize(int size) {
        iconSize = size;
    }

    /**
     * Adds the icon, if one is set, and the text (read as HTML) at the fitted size. The listener,
     * when there is one, goes on both.
     */
    public void fillRow(LinearLayout layout, String text, View.OnClickListener listener) {
        // getDrawableId gives 0 for a null or empty name, so no icon is added then.
        if (ImageUtils.getDrawableId(activity, iconName) > 0) addImage(layout, iconName, listener);
        addText(layout, text, listener);
    }

    private void addText(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setText(Html.fromHtml(text));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMaxWidth(width);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
        if (listener != null) view.setOnClickListener(listener);
        layout.addView(view);
    }

    /**
     * Adds the named drawable as a square icon. A name with no drawable is shown as text at the
     * fitted size: the settings panel names its rows with the labels its grid is sized from.
     */
    public void addImage(LinearLayout layout, String drawableName, View.OnClickListener listener) {
        int id = ImageUtils.getDrawableId(activity, drawableName);
        if (id == 0) {
            addText(layout, drawableName, listener);
            return;
        }
        // With a fitted size of 30 and no icon size set, the icon is 60 px square with a 15 px gap
        // to its right.
        int size = iconSize > 0 ? iconSize : getTextSize() * 2;
        ImageView icon = new ImageView(activity);
        icon.setImageResource(id);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = size / 4;
        icon.setLayoutParams(params);
        if (listener != null) icon.setOnClickListener(listener);
        layout.addView(icon);
    }

    /**
     * The fitted size in pixels: at most an eighteenth of the screen width (60 on 1080), at least
     * MIN_TEXT_SIZE when even that does not fit.
     */
    private int getTextSize() {
        if (textSize < 0) {
            int low = MIN_TEXT_SIZE, high = Math.max(MIN_TEXT_SIZE, screenWidth / 18);
            // Largest size that fits, by halving the range.
            while (low < high) {
                // Rounding mid up makes every step move low or high, so the loop ends. With low 10
                // and high 60, mid is 35: a fit raises low to 35 and a miss drops high to 34.
                int mid = (low + high + 1) / 2;
                if (fits(mid)) low = mid;
                else high = mid - 1;
            }
            textSize = low;
        }
        return textSize;
    }

    private boolean fits(int size) {
        TextPaint paint = new TextPaint();
        // A fresh paint measures at the candidate size, in bold when the texts are shown bold.
        paint.setTextSize(size);
        if (bold) paint.setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < texts.size(); i++) {
            Object text = texts.get(i);
            if (text == null) continue;
            // Tags are dropped before measuring; a line break in the HTML becomes a newline and so
            // starts its own paragraph below.
            String plain = Html.fromHtml(text.toString()).toString();
            int lines = 0;
            String[] paragraphs = plain.split("\n");
            for (int j = 0; j < paragraphs.length; j++) lines += countLines(paint, paragraphs[j]);
            // One text over the limit rejects the whole size, so every text fits at the size
            // chosen.
            if (lines > maxLines) return false;
        }
        return true;
    }

    /**
     * Lines the paragraph takes when wrapped at spaces; a word wider than the line is split.
     */
    private int countLines(TextPaint paint, String paragraph) {
        // At least one pixel, so the division below never uses a zero or negative width.
        float lineWidth = Math.max(1, width);
        float space = paint.measureText(" ");
        float used = 0;
        int lines = 1;
        // An empty paragraph yields no words but still counts as one line.
        String[] words = paragraph.trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            if (words[i].length() == 0) continue;
            float w = paint.measureText(words[i]);
            // A word joins the current line, with one space before it, while the total stays
            // within the width.
            if (used > 0 && used + space + w <= lineWidth) {
                used += space + w;
                continue;
            }
            if (used > 0) lines++;
            // Otherwise the word starts a new line, and a word wider than a line fills whole lines
            // first. A 250 px word on a 100 px line adds 2 lines and leaves 50 px used on the
            // third.
            int extra = (int) Math.ceil(w / lineWidth) - 1;
            if (extra > 0) {
                lines += extra;
                w -= extra * lineWidth;
            }
            used = w;
        }
        return lines;
    }
}
