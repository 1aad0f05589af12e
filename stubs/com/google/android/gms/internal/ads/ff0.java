// Stand-in for the ad SDK's minified request/response recorder (ff0): no ad-traffic inspector
// here; it records to the log the request (d), the response status and headers (f) and the
// response body (h) that it is given. Bodies may be recorded (k) only while debug logging is on
// for its tag.
package com.google.android.gms.internal.ads;

import android.util.Log;

import java.util.Map;

public class ff0 {
    private static final String TAG = "AdsRecorder";

    private String url;

    public ff0(Object owner) {
    }

    // Records the request.
    public void d(String url, String method, Map headers, byte[] body) {
        this.url = url;
        Log.d(TAG, method + " " + url + " headers=" + headers + " body=" + (body == null ? 0 : body.length) + " bytes");
    }

    // Records the response's headers and status code.
    public void f(Map headers, int statusCode) {
        Log.d(TAG, "response " + statusCode + " for " + url + " headers=" + headers);
    }

    // Records the response body.
    public void h(byte[] body) {
        Log.d(TAG, "response body for " + url + ": " + body.length + " bytes");
    }

    // Whether response bodies may be recorded.
    public static boolean k() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
