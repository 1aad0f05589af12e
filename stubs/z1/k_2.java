// Stand-in for the ad SDK's minified full-screen content callback (z1.k_2): the events a shown
// stand-in ad reports, b() dismissed, c(error) failed to show, e() shown; by default each one is
// only logged.
package z1;

import android.util.Log;

public class k_2 {
    private static final String TAG = "Ads";

    // The ad was dismissed.
    public void b() {
        Log.d(TAG, "ad dismissed");
    }

    // The ad could not be shown.
    public void c(a_2 adError) {
        Log.d(TAG, "ad failed to show: " + adError);
    }

    // The ad was shown.
    public void e() {
        Log.d(TAG, "ad shown");
    }
}
