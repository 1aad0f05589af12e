// Stand-in for the Google Mobile Ads SDK's RewardedAd: loads nothing from a network. A load with a
// non-empty ad unit id hands a new ad to the callback, an empty id fails with a LoadAdError; show
// reports shown, the listener gets the reward, then the callback reports dismissed. Callbacks are
// posted on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    // Code of an invalid request, as the ad service reports it.
    private static final int ERROR_INVALID_REQUEST = 1;

    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {
    }

    /**
     * Fetches nothing and ignores context and request; the SDK loads over the network.
     */
    public static void load(Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    callback.onAdFailedToLoad(new LoadAdError(ERROR_INVALID_REQUEST, "Invalid request: the ad unit id is empty."));
                } else {
                    callback.onAdLoaded(new RewardedAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    // Shows the ad; the listener gets the reward once it has been watched.
    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
                // Grants this fixed reward at once, where the SDK grants the ad unit's configured
                // reward only after the ad has been watched.
                rewardListener.onUserEarnedReward(new RewardItem("reward", 1));
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
