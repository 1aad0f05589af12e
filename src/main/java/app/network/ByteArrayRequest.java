package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.android.gms.internal.ads.ag0;
import com.google.android.gms.internal.ads.ff0;

import java.util.Map;

public final class ByteArrayRequest extends Request<NetworkResponse> {
    private final ag0 listener;
    private final ff0 requestBuilder;

    public ByteArrayRequest(String url, Map headers, ag0 listener) {
        super(Method.GET, url, new ResponseForwarder(listener));
        this.listener = listener;
        this.requestBuilder = new ff0(null);
        this.requestBuilder.d(url, "GET", null, null);
    }

    @Override
    protected final Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected final void deliverResponse(NetworkResponse input) {
        // The builder gets the headers and status before the body check, so they are recorded
        // even when no body follows.
        this.requestBuilder.f(input.headers, input.statusCode);
        byte[] data = input.data;
        // The body is only passed on when ff0.k() allows it.
        if (ff0.k() && data != null) {
            this.requestBuilder.h(data);
        }
        // Called for every response, even when the body was null or withheld from the builder.
        this.listener.d(input);
    }
}
