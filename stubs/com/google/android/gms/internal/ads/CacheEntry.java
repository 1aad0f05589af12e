// Stand-in for the ad SDK's cache entry of a response: the body with the caching facts read from
// the response headers by ib.b (all times in ms since the epoch, 0 when absent).
package com.google.android.gms.internal.ads;

import java.util.Map;

public class CacheEntry {
    public byte[] data;
    public String etag;
    public long serverDate;
    public long lastModified;
    // Until when the entry may be used without asking the server again.
    public long ttl;
    public Map<String, String> responseHeaders;
}
