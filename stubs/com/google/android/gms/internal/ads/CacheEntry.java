// Stand-in for the ad SDK's cache entry of a response: the body that may be kept.
package com.google.android.gms.internal.ads;

public class CacheEntry {
    public byte[] data;
}
