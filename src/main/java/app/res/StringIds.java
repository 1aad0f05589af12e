/*
 * Holds string resource ids from app.exam.R. Each one must stay defined in the string resources
 * for this class to compile. The values are ids, so they have to be resolved through a Context
 * before they are shown.
 */
package app.res;

import app.exam.R;

/** R aliases: each field is the R field of the same name. */
public final class StringIds {
    public static final int confirm_exit_message = R.string.confirm_exit_message;
    public static final int confirm_exit_title = R.string.confirm_exit_title;
    public static final int message_init = R.string.message_init;
    public static final int message_init_alt = R.string.message_init_alt;
    public static final int message_lines = R.string.message_lines;
    public static final int message_lines_alt = R.string.message_lines_alt;
    public static final int message_no_script = R.string.message_no_script;
    public static final int message_no_script_alt = R.string.message_no_script_alt;
    public static final int message_script = R.string.message_script;
    public static final int message_script_alt = R.string.message_script_alt;

    private StringIds() {
    }
}
