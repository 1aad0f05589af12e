// Stand-in for the ad SDK's minified error listener (pa): told of a request's failure through a.
package com.google.android.gms.internal.ads;

public interface pa<T> {
    void a(T error);
}
