// Stand-in for the ad SDK's minified request/response recorder (ff0): no ad-traffic inspector
// here; it keeps the request (d), the response status and headers (f) and the response body (h)
// that it is given, and logs each one. Bodies may be recorded (k) only while debug logging is on
// for its tag.
package com.google.android.gms.internal.ads;

import android.util.Log;

import java.util.Map;

public class ff0 {
    private static final String TAG = "AdsRecorder";

    private final Object owner;
    private String url;
    private String method;
    private Map requestHeaders;
    private byte[] requestBody;
    private Map responseHeaders;
    private int statusCode;
    private byte[] responseBody;

    public ff0(Object owner) {
        this.owner = owner;
    }

    // Records the request.
    public void d(String url, String method, Map headers, byte[] body) {
        this.url = url;
        this.method = method;
        this.requestHeaders = headers;
        this.requestBody = body;
        Log.d(TAG, method + " " + url + " headers=" + headers + " body=" + (body == null ? 0 : body.length) + " bytes");
    }

    // Records the response's headers and status code.
    public void f(Map headers, int statusCode) {
        this.responseHeaders = headers;
        this.statusCode = statusCode;
        Log.d(TAG, "response " + statusCode + " for " + url + " headers=" + headers);
    }

    // Records the response body.
    public void h(byte[] body) {
        this.responseBody = body;
        Log.d(TAG, "response body for " + url + ": " + body.length + " bytes");
    }

    // Whether response bodies may be recorded.
    public static boolean k() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
