// Stand-in for the ad SDK's minified request listener (ag0): d gets the delivered response, e the
// request error.
package com.google.android.gms.internal.ads;

public interface ag0 {
    void d(ja response);

    void e(ua error);
}
