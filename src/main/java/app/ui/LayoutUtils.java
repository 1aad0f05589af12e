/*
 * Builds the quiz screens' buttons, bars and paddings in pixels from the screen width and
 * orientation the callers pass in. Every button goes through iconRow. The width-only overload
 * works out the text width and builds an AnswerGrid for it; the grid overload pads the row, sets
 * its colour and click, and hands icon and text to the grid. The public builders pick a width and
 * icon size as fractions of the screen. Those that clear their layout first can be called again to
 * replace a button, while addSkipButton, addChapterButton and addNavigationButton append. The
 * remaining methods only set colours, paddings, gravity and sizes.
 */
package app.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Arrays;

import app.res.ColorIds;
import app.res.ResString;
import app.res.ResStrings;

/**
 * Sizes and fills the layouts of the screens from the widths they pass. A button is a clickable
 * row holding an icon (a drawable looked up by name) and a text fitted by AnswerGrid; its
 * horizontal padding is a tenth of its width on each side.
 */
public abstract class LayoutUtils {

    /**
     * Reads the default colour of a colour resource, the one its state list shows when no state
     * matches.
     */
    private static int color(Activity activity, int colorId) {
        return activity.getResources().getColorStateList(colorId).getDefaultColor();
    }

    /**
     * A button row of the given width whose icon and text are drawn by grid. The text gets what
     * is left of the width after the padding and the icon.
     */
    static LinearLayout iconRow(Activity activity, AnswerGrid grid, String text, String icon, int width, int iconSize, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each side has a 5 px margin, which is why addButton takes 10 off the width it passes in.
        params.setMargins(5, 5, 5, 5);
        row.setLayoutParams(params);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        // A tenth on each side makes the horizontal padding width/5 in all; the width-only
        // overload subtracts the same amount when sizing the text.
        row.setPadding(width / 10, 5, width / 10, 5);
        row.setBackgroundColor(color(activity, ColorIds.buttonBackground));
        // A null listener leaves the row not clickable; the same listener still goes to the grid
        // along with the text.
        if (listener != null) row.setOnClickListener(listener);
        // The icon and its size must be set on the grid before fillRow is called.
        grid.setIcon(icon);
        grid.setIconSize(iconSize);
        grid.fillRow(row, text, listener);
        return row;
    }

    static LinearLayout iconRow(Activity activity, int screenWidth, String text, String icon, int width, int iconSize, View.OnClickListener listener) {
        // The icon keeps a quarter of its side as a gap after it. For example, a row 240 wide with
        // a 40 px icon leaves 240 - 48 - 40 - 10 = 142 for the text.
        int textWidth = Math.max(width - width / 5 - iconSize - iconSize / 4, 1);
        // The text is the grid's only entry, and textWidth is the width the grid fits it into.
        return iconRow(activity, new AnswerGrid(activity, screenWidth, Arrays.asList(text), textWidth), text, icon, width, iconSize, listener);
    }

    /**
     * Appends a button half the width wide in portrait and a quarter in landscape, with an icon a
     * sixth of the button, less 10 px for its margins: 720 px portrait gives 350 and 58.
     */
    private static void addButton(Activity activity, LinearLayout layout, View.OnClickListener listener, String text, String icon, boolean portrait, int screenWidth) {
        // Landscape example: 1280 px gives 320 - 10 = 310 wide with a 51 px icon.
        int width = (portrait ? screenWidth / 2 : screenWidth / 4) - 10;
        layout.addView(iconRow(activity, screenWidth, text, icon, width, width / 6, listener));
    }

    /**
     * The reset button goes in actionLayout. With a label layout the label is written there and
     * takes the click too; without one the label, if any, goes on the button itself.
     */
    private static void fillActionRow(Activity activity, LinearLayout labelLayout, LinearLayout actionLayout, int screenWidth, int iconSize, String label, View.OnClickListener listener) {
        // Clearing first lets the row be rebuilt on every call without stacking a second reset
        // button.
        actionLayout.removeAllViews();
        String buttonText = labelLayout == null ? label : "";
        // An icon-only button is two icons wide: 720 px with a 60 px icon gives 120, while a
        // labelled button is 360 wide.
        int width = buttonText.equals("") ? iconSize * 2 : screenWidth / 2;
        actionLayout.addView(iconRow(activity, screenWidth, buttonText, "icono_reiniciar", width, iconSize, listener));
        if (labelLayout != null) {
            labelLayout.removeAllViews();
            // The label is fitted to half the screen width, the same width a labelled button would
            // get.
            new AnswerGrid(activity, screenWidth, Arrays.asList(label), screenWidth / 2).fillRow(labelLayout, label, listener);
        }
    }

    /**
     * Reset row whose icon is a twelfth of the width when small (a tablet or a compact panel) and
     * an eighth otherwise.
     */
    public static void addActionRow(Activity activity, LinearLayout labelLayout, LinearLayout actionLayout, boolean small, int screenWidth, String label, View.OnClickListener listener) {
        // At 720 px the icon is 60 when small and 90 otherwise.
        fillActionRow(activity, labelLayout, actionLayout, screenWidth, small ? screenWidth / 12 : screenWidth / 8, label, listener);
    }

    /**
     * Reset row of a list header whose icon is three quarters of the list's row height.
     */
    public static void setupActionRow(Activity activity, LinearLayout labelLayout, LinearLayout actionLayout, int rowHeight, int screenWidth, String label, View.OnClickListener listener) {
        // Multiplying before dividing keeps precision: a 10 px row gives 7, where 10 / 4 * 3 would
        // give 6.
        fillActionRow(activity, labelLayout, actionLayout, screenWidth, rowHeight * 3 / 4, label, listener);
    }

    /**
     * Replaces the audio layout's content with a play button and shows the layout, which an
     * earlier question without audio may have hidden.
     */
    public static void addAudioButton(Activity activity, LinearLayout layout, View.OnClickListener listener, boolean portrait, int screenWidth) {
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        addButton(activity, layout, listener, activity.getString(ResStrings.playAudio), "icono_audio", portrait, screenWidth);
    }

    /**
     * Appends without clearing, so it can sit after another button already in the layout.
     */
    public static void addSkipButton(Activity activity, LinearLayout layout, View.OnClickListener listener, boolean portrait, int screenWidth) {
        addButton(activity, layout, listener, activity.getString(ResStrings.skipQuestion), "icono_saltar", portrait, screenWidth);
    }

    /**
     * Appends like addSkipButton; the caller must clear the layout when rebuilding it.
     */
    public static void addChapterButton(Activity activity, LinearLayout layout, View.OnClickListener listener, boolean portrait, int screenWidth) {
        addButton(activity, layout, listener, activity.getString(ResStrings.chapterTextTitle), "icono_capitulo", portrait, screenWidth);
    }

    /**
     * The detail button of a question in the whole-exam list, sized like the other question
     * buttons.
     */
    public static void addShowButton(Activity activity, LinearLayout layout, View.OnClickListener listener, boolean landscape, int screenWidth) {
        layout.removeAllViews();
        // The flag is inverted because addButton takes portrait, so a landscape list gets the
        // quarter-width button.
        addButton(activity, layout, listener, activity.getString(ResStrings.detail_title), "icono_ver", !landscape, screenWidth);
    }

    /**
     * Replaces the layout's content with the reset button of a list.
     */
    public static void buildResetButton(Activity activity, LinearLayout layout, View.OnClickListener listener, boolean portrait, int screenWidth) {
        layout.removeAllViews();
        addButton(activity, layout, listener, activity.getString(ResString.resetTitle), "icono_reiniciar", portrait, screenWidth);
    }

    /**
     * Shows the failed-questions button with the count of failed questions after its text.
     */
    public static void addFailedButton(Activity activity, int screenWidth, LinearLayout layout, View.OnClickListener listener, int failedCount, int width, int iconSize) {
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        // For example, 3 failed questions give the resource text followed by " (3)".
        String text = activity.getString(ResString.resolve_failed_questions) + " (" + failedCount + ")";
        // Width and icon size come from the caller here rather than from the screen width.
        layout.addView(iconRow(activity, screenWidth, text, "icono_fallo", width, iconSize, listener));
    }

    /**
     * Replaces the layout's content with a button of the given width and an icon a sixth of it.
     */
    public static void buildIconButton(Activity activity, int screenWidth, LinearLayout layout, View.OnClickListener listener, String text, String icon, int width) {
        layout.removeAllViews();
        // A 300 px button gets a 50 px icon.
        layout.addView(iconRow(activity, screenWidth, text, icon, width, width / 6, listener));
    }

    /**
     * Appends a previous/next button one column wide; grid was built for the label width that is
     * left after the padding and the icon.
     */
    public static void addNavigationButton(Activity activity, LinearLayout layout, View.OnClickListener listener, String text, String icon, boolean portrait, AnswerGrid grid, int iconSize, int columnWidth) {
        // The caller's grid is reused as it is, and iconRow overwrites its icon and icon size on
        // every call.
        layout.addView(iconRow(activity, grid, text, icon, columnWidth, iconSize, listener));
    }

    /**
     * Writes a text row in a bar with the header colour and the given padding. bold shows the
     * text in bold; centered centres it, otherwise it starts at the left.
     */
    private static void fillBar(Activity activity, LinearLayout layout, int screenWidth, int width, int padding, String text, boolean bold, boolean centered) {
        // Clearing first makes each call replace the bar's text rather than add a second line.
        layout.removeAllViews();
        layout.setBackgroundColor(color(activity, ColorIds.headerBackground));
        layout.setPadding(padding, padding, padding, padding);
        // Left-aligned text keeps vertical centring so that a short line sits in the middle of a
        // padded bar.
        layout.setGravity(centered ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The text is fitted to the width inside the padding on both sides and gets no click
        // listener.
        new AnswerGrid(activity, screenWidth, Arrays.asList(text), width - 2 * padding, bold).fillRow(layout, text, null);
    }

    /**
     * A title bar the given width wide, padded a twentieth of it in portrait and a fortieth in
     * landscape: 720 px portrait leaves 648 for the text.
     */
    public static void buildHeaderBar(Activity activity, LinearLayout layout, boolean portrait, int width, String title, boolean bold, boolean centered) {
        // Landscape: 1280 px pads 32 and leaves 1216 for the text. The bar's width is also what
        // the grid gets as its screen width.
        fillBar(activity, layout, width, width, portrait ? width / 20 : width / 40, title, bold, centered);
    }

    public static void buildTitleBar(Activity activity, LinearLayout layout, boolean portrait, int width, String title) {
        // A plain title: regular weight, centred.
        buildHeaderBar(activity, layout, portrait, width, title, false, true);
    }

    /**
     * A full-width title bar padded by half the user's text size.
     */
    public static void addTitle(Activity activity, LinearLayout layout, int textSize, int screenWidth, String title, boolean bold, boolean centered) {
        // A 30 px text size pads 15 on each side, leaving the screen width less 30 for the text.
        fillBar(activity, layout, screenWidth, screenWidth, textSize / 2, title, bold, centered);
    }

    /**
     * Width kept beside the title for the select-all box: a fifth in portrait, an eighth in
     * landscape.
     */
    public static int titleOffset(int screenWidth, boolean portrait) {
        // 720 px portrait keeps 144; 1280 px landscape keeps 160.
        return portrait ? screenWidth / 5 : screenWidth / 8;
    }

    /**
     * Screen background, padded a thirtieth of the width in portrait and a fiftieth in landscape.
     */
    public static void applyBackground(LinearLayout layout, int screenWidth, boolean portrait) {
        layout.setBackgroundColor(layout.getResources().getColorStateList(ColorIds.defaultBackground).getDefaultColor());
        // 720 px portrait pads 24; 1280 px landscape pads 25, since 25.6 is cut to an int.
        int padding = portrait ? screenWidth / 30 : screenWidth / 50;
        layout.setPadding(padding, padding, padding, padding);
    }

    /**
     * Header band of a list, padded a fortieth of the width when compact and a twenty-fifth
     * otherwise.
     */
    public static void styleHeader(LinearLayout layout, int screenWidth, boolean compact) {
        layout.setBackgroundColor(layout.getResources().getColorStateList(ColorIds.headerBackground).getDefaultColor());
        int padding = compact ? screenWidth / 40 : screenWidth / 25;
        // Top and bottom get half the side padding: 720 px, not compact, gives 28 at the sides and
        // 14 above and below.
        layout.setPadding(padding, padding / 2, padding, padding / 2);
    }

    /**
     * Centres the shared button bar and pads its sides a fortieth of the width on a tablet and a
     * twenty-fifth on a phone.
     */
    public static void adjustButtonBar(LinearLayout layout, int screenWidth, boolean isTablet) {
        int padding = isTablet ? screenWidth / 40 : screenWidth / 25;
        layout.setGravity(Gravity.CENTER);
        // Only the sides scale; top and bottom stay at 5 px. A 720 px phone pads 28.
        layout.setPadding(padding, 5, padding, 5);
    }

    /**
     * The main menu column: eight tenths of the width in portrait and half in landscape, centred,
     * the width the menu's cells are sized from.
     */
    public static void adjustMenuLayout(Activity activity, LinearLayout layout, boolean portrait, int screenWidth) {
        // The float product is truncated: 720 px portrait gives 576, and 1281 px landscape gives
        // 640.
        int width = (int) (portrait ? screenWidth * 0.8F : screenWidth * 0.5F);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // A layout with no params gets new LinearLayout ones of that width.
        if (params == null) params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = width;
        // Centring is set only on LinearLayout params; other params change only their width.
        if (params instanceof LinearLayout.LayoutParams) ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(params);
        // requestLayout makes the new width take effect on a layout that has already been
        // measured.
        layout.requestLayout();
    }

    /**
     * Shows the banner area, hidden while the ad loads, with the app's title banner.
     */
    public static void setupBanner(Activity activity, LinearLayout layout, boolean portrait, int screenWidth) {
        // The area is made visible first, then BannerAds.addTitleBanner fills it with the app's
        // title.
        layout.setVisibility(View.VISIBLE);
        BannerAds.addTitleBanner(activity, screenWidth, layout, "", activity.getString(ResString.appTitle), null, portrait);
    }

    /**
     * A header row at least one list row high, its sides padded a fiftieth of the width.
     */
    public static void setRowSize(LinearLayout row, int screenWidth, int rowHeight) {
        row.setMinimumHeight(rowHeight);
        // 720 px pads 14 on each side and nothing above or below; the minimum height keeps a short
        // header as tall as a list row.
        row.setPadding(screenWidth / 50, 0, screenWidth / 50, 0);
        row.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * The result frame: nine tenths of the width at least, padded by half the text size.
     */
    public static void sizeFrame(LinearLayout frame, int screenWidth, int textSize) {
        // 720 px gives a 648 px minimum; the product comes first so no precision is lost to the
        // division.
        frame.setMinimumWidth(screenWidth * 9 / 10);
        // A 30 px text size pads 15 on every side.
        frame.setPadding(textSize / 2, textSize / 2, textSize / 2, textSize / 2);
    }
}
