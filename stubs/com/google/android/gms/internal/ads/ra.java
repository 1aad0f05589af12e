// Stand-in for the ad SDK's minified request result (ra): a parsed result with the cache entry
// built from its response headers (null when the response may not be cached).
package com.google.android.gms.internal.ads;

public class ra<T> {
    public final T result;
    public final CacheEntry cacheEntry;

    private ra(T result, CacheEntry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    // A successful result.
    public static <T> ra<T> b(T result, CacheEntry cacheEntry) {
        return new ra<T>(result, cacheEntry);
    }
}
