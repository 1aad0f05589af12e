// Stand-in for the ad SDK's minified rewarded ad (r2.c_2): loads nothing from a network. A load
// with a non-empty ad unit id hands a new ad to d_2.b, an empty id fails through d_2.a; d() shows
// it: the callback reports shown (e), the listener gets the reward, then the callback reports
// dismissed (b). Callbacks are posted on the main looper.
package r2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    // Code of an invalid request, as the ad service reports it.
    private static final int ERROR_INVALID_REQUEST = 1;

    private z1.k_2 fullScreenCallback;

    private c_2() {
    }

    // Loads a rewarded ad for the ad unit.
    public static void b(Context context, final String adUnitId, z1.f_2 request, final d_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    callback.a(new z1.l_2(ERROR_INVALID_REQUEST, "Invalid request: the ad unit id is empty."));
                } else {
                    callback.b(new c_2());
                }
            }
        });
    }

    // Sets the full-screen content callback.
    public void c(z1.k_2 callback) {
        this.fullScreenCallback = callback;
    }

    // Shows the ad; the listener gets the reward once it has been watched.
    public void d(Activity activity, final e_2 rewardListener) {
        final z1.k_2 callback = fullScreenCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.e();
                }
                rewardListener.a(new b_2("reward", 1));
                if (callback != null) {
                    callback.b();
                }
            }
        });
    }
}
