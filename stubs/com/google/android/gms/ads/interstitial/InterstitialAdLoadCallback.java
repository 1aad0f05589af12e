// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback: receives the outcome of a
// stand-in InterstitialAd.load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Abstract here; the SDK gives empty defaults.
 */
public abstract class InterstitialAdLoadCallback {
    public abstract void onAdLoaded(InterstitialAd ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
