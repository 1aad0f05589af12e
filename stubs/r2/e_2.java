// Stand-in for the ad SDK's minified reward listener (r2.e_2): told of the reward when a shown
// stand-in rewarded ad has been watched.
package r2;

public interface e_2 {
    void a(b_2 reward);
}
