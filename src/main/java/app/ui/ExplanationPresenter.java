/*
 * Builds an explanation panel on demand and adds it to a RelativeLayout container over the quiz.
 * The only way it leaves is its next button, which removes it and asks the host to animate in the
 * next question. Each show() call adds a new panel, and the host must be a QuestionScreen because
 * it is cast when next is tapped.
 */
package app.ui;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.base.AdSettings;
import app.quiz.question.QuestionScreen;
import app.res.ColorIds;
import app.res.ResString;

/**
 * Shows a question's explanation over the quiz, in the given container: the HTML text and a
 * "next" button that takes the panel away and moves the quiz on to the next question.
 */
public class ExplanationPresenter {
    private Activity activity;
    private AppSettings settings;
    private RelativeLayout container;
    private int screenWidth;
    /**
     * Held as Object and cast to QuestionScreen only inside the button listener; any other type
     * fails with ClassCastException on that tap.
     */
    private Object host;

    public ExplanationPresenter(Activity activity, AppSettings settings, RelativeLayout container, int screenWidth, Object host) {
        this.activity = activity;
        this.settings = settings;
        this.container = container;
        this.screenWidth = screenWidth;
        this.host = host;
    }

    /**
     * The panel is centred and takes the taps, so the question below cannot be answered while it
     * shows. Its text, in the user's text size, scrolls when it is longer than the screen.
     */
    public void show(String explanation) {
        // Final so the button's listener can remove this same panel.
        final LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setBackgroundColor(activity.getResources().getColor(ColorIds.explanationBackground));
        // A twentieth of the width as padding: 720 px gives 36.
        int padding = screenWidth / 20;
        panel.setPadding(padding, padding, padding, padding);
        panel.setClickable(true);

        ScrollView scroll = new ScrollView(activity);
        // Weighted, so a long text shrinks to the room left above the button.
        scroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView text = new TextView(activity);
        text.setText(Html.fromHtml(explanation));
        text.setTextColor(activity.getResources().getColor(ColorIds.explanationText));
        // The size comes from an AdSettings built with these settings; TextView.setTextSize(float)
        // reads it in scaled pixels.
        text.setTextSize(new AdSettings(activity, settings).getTextSize());
        scroll.addView(text);
        panel.addView(scroll);

        Button next = new Button(activity);
        next.setText(activity.getString(ResString.explanationNext));
        next.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel is removed first, so the question below is uncovered before the next
                // one is animated in.
                container.removeView(panel);
                ((QuestionScreen) host).animateInQuestion();
            }
        });
        panel.addView(next);

        // Nine tenths of the width, centred over the quiz.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth * 9 / 10, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Made visible before the panel is added, so the panel shows even if the container started
        // hidden.
        container.setVisibility(View.VISIBLE);
        container.addView(panel, params);
    }
}
