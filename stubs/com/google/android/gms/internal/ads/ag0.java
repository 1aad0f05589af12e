// Stand-in for the ad SDK's minified request listener (ag0): d gets the delivered response, e the
// request error.
package com.google.android.gms.internal.ads;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public interface ag0 {
    void d(NetworkResponse response);

    void e(VolleyError error);
}
