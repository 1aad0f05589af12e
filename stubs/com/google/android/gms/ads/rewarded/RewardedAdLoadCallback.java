// Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback: receives the outcome of a
// stand-in RewardedAd.load.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/**
 * Abstract here; the SDK gives empty defaults.
 */
public abstract class RewardedAdLoadCallback {
    public abstract void onAdLoaded(RewardedAd ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
