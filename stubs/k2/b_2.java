// Stand-in for the ad SDK's minified interstitial load callback (k2.b_2): a(error) when the load
// failed, b(ad) with the loaded k2.a_2.
package k2;

public abstract class b_2 {
    public abstract void a(z1.l_2 loadAdError);

    public abstract void b(Object ad);
}
