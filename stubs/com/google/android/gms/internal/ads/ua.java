// Stand-in for the ad SDK's minified request error (ua): the failure of a request, handed to the
// request's error listener.
package com.google.android.gms.internal.ads;

public class ua extends Exception {
    public ua(String message) {
        super(message);
    }
}
