/*
 * Holds one layout resource id from app.exam.R.
 */
package app.res;

import app.exam.R;

/** R aliases: each field is the R field of the same name. */
public final class LayoutIds {
    public static final int examQuestion = R.layout.examQuestion;

    private LayoutIds() {
    }
}
