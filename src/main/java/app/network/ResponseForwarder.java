package app.network;

import com.google.android.gms.internal.ads.ag0;
import com.google.android.gms.internal.ads.pa;
import com.google.android.gms.internal.ads.ua;

/**
 * Hands each ua passed to a(...) unchanged to the listener's e method.
 */
final class ResponseForwarder implements pa<ua> {

    final ag0 listener;

    ResponseForwarder(ag0 ag0Var) {
        this.listener = ag0Var;
    }

    @Override
    public final void a(ua uaVar) {
        this.listener.e(uaVar);
    }
}
