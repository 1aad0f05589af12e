// Stand-in for the ad SDK's minified interstitial ad (k2.a_2): loads nothing from a network. A
// load with a non-empty ad unit id hands a new ad to b_2.b, an empty id fails through b_2.a; e()
// shows it: the callback reports shown (e), then dismissed (b). Callbacks are posted on the main
// looper.
package k2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    // Code of an invalid request, as the ad service reports it.
    private static final int ERROR_INVALID_REQUEST = 1;

    private z1.k_2 fullScreenCallback;

    private a_2() {
    }

    // Loads an interstitial for the ad unit.
    public static void b(Context context, final String adUnitId, z1.f_2 request, final b_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    callback.a(new z1.l_2(ERROR_INVALID_REQUEST, "Invalid request: the ad unit id is empty."));
                } else {
                    callback.b(new a_2());
                }
            }
        });
    }

    // Sets the full-screen content callback.
    public void c(z1.k_2 callback) {
        this.fullScreenCallback = callback;
    }

    // Shows the ad.
    public void e(Activity activity) {
        final z1.k_2 callback = fullScreenCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.e();
                    callback.b();
                }
            }
        });
    }
}
