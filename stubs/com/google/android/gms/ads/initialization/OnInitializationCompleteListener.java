// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener: told by
// MobileAds.initialize when the stand-in ads are ready.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
