// Stand-in for the ad SDK's minified rewarded-ad load callback (r2.d_2): a(error) when the load
// failed, b(ad) with the loaded r2.c_2.
package r2;

public abstract class d_2 {
    public abstract void a(z1.l_2 loadAdError);

    public abstract void b(Object ad);
}
