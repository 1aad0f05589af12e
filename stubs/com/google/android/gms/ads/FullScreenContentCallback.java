// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: the events a shown
// stand-in ad reports; by default each one is only logged.
package com.google.android.gms.ads;

import android.util.Log;

/**
 * Each default logs; the SDK's defaults do nothing.
 */
public class FullScreenContentCallback {
    private static final String TAG = "Ads";

    public void onAdShowedFullScreenContent() {
        Log.d(TAG, "ad shown");
    }

    public void onAdDismissedFullScreenContent() {
        Log.d(TAG, "ad dismissed");
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d(TAG, "ad failed to show: " + adError);
    }
}
