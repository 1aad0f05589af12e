// Stand-in for a minified androidx helper (androidx.activity.result.d_2): the callers only hand it
// a value, which may be null; it keeps the last one it received.
package androidx.activity.result;

import java.io.Serializable;

public final class d_2 {
    private static Object lastValue;

    private d_2() {
    }

    public static void a(Object value) {
        lastValue = value;
    }

    public static void a(Serializable value) {
        lastValue = value;
    }
}
