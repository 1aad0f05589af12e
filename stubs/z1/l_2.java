// Stand-in for the ad SDK's minified load error (z1.l_2): handed to a load callback when the
// stand-in refuses a load (an empty ad unit id); c() gives the message.
package z1;

public class l_2 extends a_2 {
    public l_2(int code, String message) {
        super(code, message);
    }
}
