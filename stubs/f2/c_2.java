// Stand-in for the ad SDK's minified init-complete listener (f2.c_2): told by MobileAds.a when the
// stand-in ads are ready.
package f2;

public interface c_2 {
    void a(b_2 initializationStatus);
}
