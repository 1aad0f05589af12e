// Stand-in for the ad SDK's minified ad error (z1.a_2): carries the code and message of an ad
// that failed to load or show.
package z1;

public class a_2 {
    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    // The error message.
    public String c() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
