/*
 * Holds one view id from app.exam.R as a constant.
 */
package app.res;

import app.exam.R;

/** R aliases: each field is the R field of the same name. */
public final class CoreId {
    public static final int commonbotonLayout = R.id.commonbotonLayout;

    private CoreId() {
    }
}
