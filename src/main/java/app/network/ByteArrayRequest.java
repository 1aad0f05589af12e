package app.network;

import com.google.android.gms.internal.ads.ag0;
import com.google.android.gms.internal.ads.ff0;
import com.google.android.gms.internal.ads.ib;
import com.google.android.gms.internal.ads.ja;
import com.google.android.gms.internal.ads.na;
import com.google.android.gms.internal.ads.ra;

import java.util.Map;

public final class ByteArrayRequest extends na<ja> {
    private final ag0 listener;
    private final ff0 requestBuilder;

    public ByteArrayRequest(String url, Map headers, ag0 listener) {
        super(0, url, new ResponseForwarder(listener));
        this.listener = listener;
        ff0 ff0Var = new ff0(null);
        this.requestBuilder = ff0Var;
        ff0Var.d(url, "GET", null, null);
    }

    @Override
    protected final ra<ja> g(ja response) {
        return ra.b(response, ib.b(response));
    }

    @Override
    protected final void n(ja arg) {
        ja input = arg;
        // The builder gets c and a before the body check, so they are recorded even when no body
        // follows.
        this.requestBuilder.f(input.c, input.a);
        ff0 builder = this.requestBuilder;
        byte[] data = input.b;
        // The body is only passed on when ff0.k() allows it.
        if (ff0.k() && data != null) {
            builder.h(data);
        }
        // Called for every response, even when the body was null or withheld from the builder.
        this.listener.d(input);
    }
}
