// Stand-in for the Google Mobile Ads SDK's MobileAds (minified init entry point a): there is no
// ad service to start, so init only reports completion to the listener, posted on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

    public static void a(Context context, final f2.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new f2.b_2("stand-in ads ready, no mediation adapters"));
            }
        });
    }
}
