/*
 * Prepares an activity to show a full-screen interstitial ad. initAds first runs the base screen
 * setup, then builds an ad request, flagged as designed for families only when the ad settings ask
 * for it and the user is a child, and starts an asynchronous load whose outcome LoadCallback
 * writes into interstitialAd.
 */
package app.quiz.question;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.base.AdSettings;
import app.base.BaseActivity;
import app.ui.AppSettings;
import app.ui.ButtonStyler;

public abstract class BaseAdActivity extends BaseActivity {
    protected AdSettings preferences;
    public InterstitialAd interstitialAd;
    private boolean isAdLoading;

    public void initAds(Bundle savedInstanceState, AppSettings app, Callbacks callbacks) {
        super.initScreen(savedInstanceState, app);
        isAdLoading = false;
        preferences = new AdSettings(this, app);
        String adUnitId = preferences.getAdUnitId("").trim();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        if (preferences.isForFamilies() && ButtonStyler.isChildUser(this)) {
            Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        // Loading is asynchronous, so interstitialAd keeps its current value until LoadCallback
        // reports success or failure.
        InterstitialAd.load(this, adUnitId, requestBuilder.build(), new LoadCallback(this, callbacks));
    }
}
