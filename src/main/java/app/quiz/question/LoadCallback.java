/*
 * Receives the result of the interstitial load started in initAds. Success stores the ad on the
 * activity and attaches a FullScreenCallback that reads this object's activity and callbacks,
 * while failure leaves the field null.
 */
package app.quiz.question;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class LoadCallback extends InterstitialAdLoadCallback {
    final BaseAdActivity activity;
    final Callbacks callbacks;

    LoadCallback(BaseAdActivity activity, Callbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        ad.setFullScreenContentCallback(new FullScreenCallback(this));
    }
}
