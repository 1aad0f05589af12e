package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.internal.ads.ag0;

/**
 * Hands each VolleyError passed to onErrorResponse(...) unchanged to the listener's e method.
 */
final class ResponseForwarder implements Response.ErrorListener {

    final ag0 listener;

    ResponseForwarder(ag0 listener) {
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.listener.e(error);
    }
}
