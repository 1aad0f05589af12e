// Stand-in for the ad SDK's minified request base (na): no request queue or network here; a
// request keeps its error listener, and a subclass parses a response (g) and delivers the parsed
// result (n).
package com.google.android.gms.internal.ads;

public abstract class na<T> {
    private final pa errorListener;

    public na(int method, String url, pa errorListener) {
        this.errorListener = errorListener;
    }

    public pa getErrorListener() {
        return errorListener;
    }

    // Turns the network response into the result with its cache entry.
    protected abstract ra<T> g(ja response);

    // Delivers the parsed result.
    protected abstract void n(T result);
}
