// Stand-in for the Google Mobile Ads SDK's LoadAdError: the error handed to a load callback when
// the stand-in refuses a load (an empty ad unit id).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
