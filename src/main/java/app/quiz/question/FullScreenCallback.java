/*
 * Clears the activity's stored interstitial once it has been shown, has failed to show or has been
 * dismissed, so a later exitOrFinish will not show it again. Only dismissal moves on, calling
 * launchResults on the callbacks handed to LoadCallback.
 */
package app.quiz.question;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class FullScreenCallback extends FullScreenContentCallback {
    final LoadCallback loadCallback;

    FullScreenCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        loadCallback.activity.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        loadCallback.activity.interstitialAd = null;
        loadCallback.callbacks.launchResults();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        loadCallback.activity.interstitialAd = null;
    }
}
