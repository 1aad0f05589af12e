// Stand-in for the ad SDK's minified HTTP cache-header parser (ib): builds a response's cache
// entry from its Date, Cache-Control, Expires, Last-Modified and ETag headers.
package com.google.android.gms.internal.ads;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class ib {

    // The cache entry of the response, or null when Cache-Control forbids caching it.
    public static CacheEntry b(ja response) {
        Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        if (response.c != null) {
            headers.putAll(response.c);
        }
        long now = System.currentTimeMillis();
        long maxAgeSeconds = -1;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String directive : cacheControl.split(",")) {
                directive = directive.trim().toLowerCase(Locale.US);
                if (directive.equals("no-cache") || directive.equals("no-store")) {
                    return null;
                }
                if (directive.startsWith("max-age=")) {
                    try {
                        maxAgeSeconds = Long.parseLong(directive.substring("max-age=".length()));
                    } catch (NumberFormatException ignore) {
                    }
                }
            }
        }
        long serverDate = parseDate(headers.get("Date"));
        long expires = parseDate(headers.get("Expires"));

        CacheEntry entry = new CacheEntry();
        entry.data = response.b;
        entry.etag = headers.get("ETag");
        entry.serverDate = serverDate;
        entry.lastModified = parseDate(headers.get("Last-Modified"));
        if (maxAgeSeconds >= 0) {
            entry.ttl = now + maxAgeSeconds * 1000;
        } else if (serverDate > 0 && expires >= serverDate) {
            // Expires counts from the server's clock, so only its distance from Date is used.
            entry.ttl = now + (expires - serverDate);
        }
        entry.responseHeaders = response.c;
        return entry;
    }

    // An HTTP date (RFC 1123) in ms, or 0 when absent or unreadable.
    private static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
