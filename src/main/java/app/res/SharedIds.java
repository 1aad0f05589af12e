/*
 * Holds one view id from app.exam.R as a constant.
 */
package app.res;

import app.exam.R;

/** R aliases: each field is the R field of the same name. */
public final class SharedIds {
    public static final int resultFrame = R.id.resultFrame;

    private SharedIds() {
    }
}
