/*
 * Holds the string ids for question and questions from app.exam.R.
 */
package app.res;

import app.exam.R;

/** R aliases: each field is the R field of the same name. */
public final class SharedStrings {
    public static final int question = R.string.question;
    public static final int questions = R.string.questions;

    private SharedStrings() {
    }
}
