/*
 * Holds further colour resource ids from app.exam.R; if a colour is removed from the resources,
 * this class stops compiling.
 */
package app.res;

import app.exam.R;

/** R aliases: each field is the R field of the same name. */
public final class Colors {
    public static final int animationImage = R.color.animationImage;
    public static final int cellBackground = R.color.cellBackground;
    public static final int extraRowBackground = R.color.extraRowBackground;
    public static final int green_counter_background = R.color.green_counter_background;
    public static final int multiImageBackground = R.color.multiImageBackground;
    public static final int red_counter_background = R.color.red_counter_background;

    /**
     * Private, so the class only serves as a holder for constants.
     */
    private Colors() {
    }
}
