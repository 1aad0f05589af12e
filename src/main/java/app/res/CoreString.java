/*
 * Holds one string resource id from app.exam.R.
 */
package app.res;

import app.exam.R;

/** R aliases: each field is the R field of the same name. */
public final class CoreString {
    public static final int tema = R.string.tema;

    private CoreString() {
    }
}
