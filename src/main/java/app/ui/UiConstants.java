/*
 * Holds shared UI values: a list containing only the empty string, a timeout and two counts.
 */
package app.ui;

import java.util.Arrays;
import java.util.List;

public abstract class UiConstants {
    public static final List BLANK_VALUES = Arrays.asList(new String[]{""});
    public static int TIMEOUT_MS = 2000;
    public static int ITEM_COUNT = 4;
    public static int DEFAULT_COLUMNS = 3;
}
