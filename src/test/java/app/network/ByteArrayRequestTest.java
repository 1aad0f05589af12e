/*
 * Checks ByteArrayRequest: parsing turns a NetworkResponse into a Volley result that carries the
 * same response and a cache entry sharing its bytes. Delivery writes lines under the "AdsRecorder"
 * tag and hands the response to the listener. The listener is an anonymous ag0 whose shown d and e
 * methods append to the delivered and errors lists. ShadowLog captures the lines, and the level
 * set with setLoggable decides whether the body line is written: at DEBUG it is, at INFO it is
 * not. Errors from the request's error listener reach e and never d.
 */
package app.network;

import static org.junit.Assert.*;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.internal.ads.ag0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An ad request's response becomes a result with its cache entry; delivery records status and
 * headers, the body only where allowed, and always tells the listener; errors go to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ByteArrayRequestTest {
    /**
     * Used only to match the request's log lines.
     */
    private static final String URL = "https://ads.example/config";
    private static final Map<String, String> HEADERS = Collections.singletonMap("ETag", "v1");

    /**
     * JUnit builds a new instance per test, so both lists and the request start fresh each time.
     */
    private final List<Object> delivered = new ArrayList<Object>();
    private final List<Object> errors = new ArrayList<Object>();
    private final ByteArrayRequest request = new ByteArrayRequest(URL, null, new ag0() {
        public void d(NetworkResponse response) { delivered.add(response); }
        public void e(VolleyError error) { errors.add(error); }
    });

    /**
     * Joins the captured messages of the tag, one per line, so the assertions can search one
     * string.
     */
    private String recorded() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsRecorder")) text.append(item.msg).append('\n');
        return text.toString();
    }

    @Test
    public void getResponseBecomesResultAndIsDeliveredWithItsBody() {
        ShadowLog.setLoggable("AdsRecorder", Log.DEBUG);
        NetworkResponse response = new NetworkResponse(200, new byte[] {1, 2, 3}, HEADERS, false);

        Response<NetworkResponse> result = request.parseNetworkResponse(response);
        // The result is the same response object, not a copy.
        assertSame(response, result.result);
        // The cache entry shares the response's byte array.
        assertSame(response.data, result.cacheEntry.data);

        request.deliverResponse(response);
        String log = recorded();
        assertTrue(log, log.contains("GET " + URL));
        assertTrue(log, log.contains("response 200 for " + URL + " headers={ETag=v1}"));
        // The body line gives the size: three bytes for the three-element array.
        assertTrue(log, log.contains("response body for " + URL + ": 3 bytes"));
        assertEquals(Collections.singletonList(response), delivered);
    }

    @Test
    public void deliveryWithoutBodyOrWithBodiesWithheldRecordsStatusAndTellsListener() {
        ShadowLog.setLoggable("AdsRecorder", Log.DEBUG);
        // A response without a body gets a status line but no body line, even at DEBUG.
        NetworkResponse empty = new NetworkResponse(204, null, HEADERS, false);
        request.deliverResponse(empty);

        // At INFO the body line is withheld although this response has a body.
        ShadowLog.setLoggable("AdsRecorder", Log.INFO);
        NetworkResponse withheld = new NetworkResponse(200, new byte[] {1, 2, 3}, HEADERS, false);
        request.deliverResponse(withheld);

        String log = recorded();
        assertTrue(log, log.contains("response 204 for " + URL + " headers={ETag=v1}"));
        assertTrue(log, log.contains("response 200 for " + URL + " headers={ETag=v1}"));
        assertFalse(log, log.contains("response body"));
        // Both responses still reach the listener, in order.
        assertEquals(List.of(empty, withheld), delivered);
    }

    @Test
    public void errorGoesToTheListener() {
        VolleyError error = new VolleyError("timeout");
        // The error listener belongs to the request, and the error reaches the listener's e;
        // nothing is delivered.
        request.getErrorListener().onErrorResponse(error);
        assertEquals(Collections.singletonList(error), errors);
        assertTrue(delivered.isEmpty());
    }
}
