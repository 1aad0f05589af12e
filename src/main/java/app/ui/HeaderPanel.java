/*
 * Keeps the header's settings in fields and draws them only when show() rebuilds the given panel
 * from scratch, so setters take effect on the next show(). The text is HTML built from the bold
 * title and the subtitle. An AnswerGrid fits it to the width the back button leaves.
 */
package app.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;

import app.res.ColorIds;
import app.res.ResStrings;

/**
 * The header of a quiz screen: an optional back button, then the title and a subtitle. Nothing is
 * drawn until show().
 */
public class HeaderPanel {
    private Activity activity;
    private LinearLayout panel;
    /**
     * True puts the subtitle on a line under the title, false after it on the same line.
     */
    private boolean stacked;
    private int screenWidth;
    private String title;
    private String subtitle;
    private boolean titleVisible;
    private boolean backVisible;

    public HeaderPanel(Activity activity, LinearLayout panel, boolean stacked, int screenWidth, String title) {
        this.activity = activity;
        this.panel = panel;
        this.stacked = stacked;
        this.screenWidth = screenWidth;
        // A null title or subtitle becomes "", so show() can compare them with "" directly.
        this.title = title == null ? "" : title;
        this.subtitle = "";
        this.titleVisible = true;
        this.backVisible = false;
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
    }

    public void setBackVisible(boolean visible) {
        this.backVisible = visible;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle == null ? "" : subtitle;
    }

    /**
     * Rebuilds the panel. The back button is a fifth of the width with an icon a third of it, and
     * the text takes the rest: 720 px gives 144, 48 and 556 (after 20 px of padding).
     */
    public void show() {
        panel.removeAllViews();
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        panel.setBackgroundColor(activity.getResources().getColorStateList(ColorIds.headerBackground).getDefaultColor());
        panel.setPadding(5, 5, 5, 5);

        int backWidth = 0;
        if (backVisible) {
            backWidth = screenWidth / 5;
            View.OnClickListener backListener = new View.OnClickListener() {
                public void onClick(View v) {
                    // The screen's own Back handling runs, so a quiz asks before it is left.
                    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                }
            };
            // Added before the text, so it sits at the left of the horizontal panel.
            panel.addView(LayoutUtils.iconRow(activity, screenWidth, activity.getString(ResStrings.backLabel), "icono_volver", backWidth, backWidth / 3, backListener));
        }

        String text = titleVisible ? "<b>" + title + "</b>" : "";
        if (!subtitle.equals("")) {
            // Title "Test 3" and subtitle "5/30" give "<b>Test 3</b><br>5/30" when stacked and
            // "<b>Test 3</b> - 5/30" otherwise. With the title hidden, the subtitle stands alone
            // with no separator.
            text += (text.equals("") ? "" : (stacked ? "<br>" : " - ")) + subtitle;
        }
        if (!text.equals("")) {
            LinearLayout textLayout = new LinearLayout(activity);
            textLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textLayout.setOrientation(LinearLayout.VERTICAL);
            textLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // The grid is built for this one text, so the text is sized to fit in two lines of the
            // remaining width.
            new AnswerGrid(activity, screenWidth, Arrays.asList(text), screenWidth - backWidth - 20).fillRow(textLayout, text, null);
            panel.addView(textLayout);
        }
        // Hidden when there is neither a back button nor any text, so an empty header takes no
        // room.
        panel.setVisibility(backVisible || !text.equals("") ? View.VISIBLE : View.GONE);
    }
}
