/*
 * Holds colour resource ids taken from app.exam.R, so screens refer to them through this class. If
 * a colour is removed from the resources, this class stops compiling.
 */
package app.res;

import app.exam.R;

/** R aliases: each field is the R field of the same name. */
public final class ColorIds {
    public static final int answeredBackground = R.color.answeredBackground;
    public static final int buttonBackground = R.color.buttonBackground;
    public static final int cancelButton = R.color.cancelButton;
    public static final int defaultBackground = R.color.defaultBackground;
    public static final int explanationBackground = R.color.explanationBackground;
    public static final int explanationText = R.color.explanationText;
    public static final int green_digit = R.color.green_digit;
    public static final int headerBackground = R.color.headerBackground;
    public static final int headerBorder = R.color.headerBorder;
    public static final int l = R.color.l;
    public static final int m = R.color.m;
    public static final int n = R.color.n;
    public static final int negative = R.color.negative;
    public static final int negative_button = R.color.negative_button;
    public static final int okButton = R.color.okButton;
    public static final int positive = R.color.positive;
    public static final int positive_button = R.color.positive_button;
    public static final int red_digit = R.color.red_digit;
    public static final int rowBorder = R.color.rowBorder;
    /**
     * QuestionListAdapter paints a review row in this colour when its result is 0.
     */
    public static final int rowDone = R.color.rowDone;
    public static final int rowImageBackground = R.color.rowImageBackground;
    /**
     * QuestionListAdapter uses this colour for any result other than 0 or 1.
     */
    public static final int rowNeutral = R.color.rowNeutral;
    public static final int rowPartial = R.color.rowPartial;
    public static final int rowTextBackground = R.color.rowTextBackground;
    /**
     * QuestionListAdapter uses this colour for a result of 1.
     */
    public static final int wrongAnswer = R.color.wrongAnswer;

    /**
     * The private constructor means the class is never instantiated; only its constants are used.
     */
    private ColorIds() {
    }
}
