/*
 * Builds the title banner in a given layout, clearing whatever it held and colouring it with the
 * header background. It fills one row through AnswerGrid, so the title is sized to fit two lines
 * of the chosen width.
 */
package app.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;

import app.res.ColorIds;

/**
 * The title banner at the top of a list: the title, with an image before it when one is named.
 * The app has no banner ad network; the banner holds only the app's own title.
 */
public abstract class BannerAds {
    /**
     * The text spans nine tenths of the width when wide and six tenths otherwise; the image is a
     * sixth of that. For example, 720 px wide gives 648 for the text and a 108 px image.
     */
    public static void addTitleBanner(Activity activity, int screenWidth, LinearLayout layout, String image, String title, View.OnClickListener listener, boolean wide) {
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.headerBackground).getDefaultColor());
        // For a 720 px screen that is not wide this gives 432.
        int width = (int) (wide ? screenWidth * 0.9F : screenWidth * 0.6F);
        AnswerGrid grid;
        if (image != null && !image.equals("")) {
            // The icon and the gap after it take about a fifth of the width.
            grid = new AnswerGrid(activity, screenWidth, Arrays.asList(title), width - width / 5);
            grid.setIcon(image);
            grid.setIconSize(width / 6);
        } else {
            grid = new AnswerGrid(activity, screenWidth, Arrays.asList(title), width);
        }
        // fillRow adds the icon only when the name resolves to a drawable, so an unknown image
        // name leaves just the title.
        grid.fillRow(layout, title, listener);
    }
}
