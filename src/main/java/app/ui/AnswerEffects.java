/*
 * Static helpers that build and start short view animations. One is a scale pulse that plays
 * forward and back once. The other is a horizontal slide that keeps the view drawn at its end
 * point.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Short animations: a tapped view, a counter that changed, and the question panels sliding.
 */
public abstract class AnswerEffects {
    /**
     * Milliseconds a question panel takes to slide in or out.
     */
    public static final int ANIMATION_DURATION = 400;

    /**
     * A tapped view shrinks a little and springs back.
     */
    public static void animatePress(View view) {
        view.startAnimation(pulse(0.9f, 100));
    }

    /**
     * A counter that changed grows and shrinks back once.
     */
    public static void highlight(ImageView view) {
        view.startAnimation(pulse(1.3f, 250));
    }

    /**
     * Slides the layout in from distance pixels to the left; it stays where it ends.
     */
    public static void prepareEnter(LinearLayout layout, int distance) {
        slide(layout, -distance, 0);
    }

    /**
     * Slides the layout out distance pixels to the right; it stays where it ends.
     */
    public static void prepareExit(LinearLayout layout, int distance) {
        slide(layout, 0, distance);
    }

    /**
     * Scales about the view's centre to the given factor and, through one reversed repeat, back to
     * normal. The total time is twice the duration, so a press lasts 200 ms and a highlight 500
     * ms.
     */
    private static Animation pulse(float scale, int duration) {
        Animation a = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(duration);
        a.setRepeatCount(1);
        a.setRepeatMode(Animation.REVERSE);
        return a;
    }

    /**
     * Moves only along x, from the from offset to the to offset in pixels relative to the layout.
     * fillAfter keeps it drawn at the end point once the animation stops.
     */
    private static void slide(LinearLayout layout, int from, int to) {
        Animation a = new TranslateAnimation(from, to, 0, 0);
        a.setDuration(ANIMATION_DURATION);
        a.setFillAfter(true);
        layout.startAnimation(a);
    }
}
