// Stand-in for the ad SDK's minified HTTP cache-header parser (ib): builds a response's cache
// entry unless its Cache-Control header forbids caching.
package com.google.android.gms.internal.ads;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ib {

    // The cache entry of the response, or null when Cache-Control forbids caching it.
    public static CacheEntry b(ja response) {
        Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        if (response.c != null) {
            headers.putAll(response.c);
        }
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String directive : cacheControl.split(",")) {
                directive = directive.trim().toLowerCase(Locale.US);
                if (directive.equals("no-cache") || directive.equals("no-store")) {
                    return null;
                }
            }
        }
        CacheEntry entry = new CacheEntry();
        entry.data = response.b;
        return entry;
    }
}
