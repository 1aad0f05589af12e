package app.network;

import static org.junit.Assert.*;

import android.util.Log;

import com.google.android.gms.internal.ads.ag0;
import com.google.android.gms.internal.ads.ja;
import com.google.android.gms.internal.ads.ra;
import com.google.android.gms.internal.ads.ua;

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
    private static final String URL = "https://ads.example/config";
    private static final Map<String, String> HEADERS = Collections.singletonMap("ETag", "v1");

    private final List<Object> delivered = new ArrayList<Object>();
    private final List<Object> errors = new ArrayList<Object>();
    private final ByteArrayRequest request = new ByteArrayRequest(URL, null, new ag0() {
        public void d(ja response) { delivered.add(response); }
        public void e(ua error) { errors.add(error); }
    });

    private String recorded() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsRecorder")) text.append(item.msg).append('\n');
        return text.toString();
    }

    @Test
    public void getResponseBecomesResultAndIsDeliveredWithItsBody() {
        ShadowLog.setLoggable("AdsRecorder", Log.DEBUG);
        ja response = new ja(200, new byte[] {1, 2, 3}, HEADERS);

        ra<ja> result = request.g(response);
        assertSame(response, result.result);
        assertSame(response.b, result.cacheEntry.data);

        request.n(response);
        String log = recorded();
        assertTrue(log, log.contains("GET " + URL));
        assertTrue(log, log.contains("response 200 for " + URL + " headers={ETag=v1}"));
        assertTrue(log, log.contains("response body for " + URL + ": 3 bytes"));
        assertEquals(Collections.singletonList(response), delivered);
    }

    @Test
    public void deliveryWithoutBodyOrWithBodiesWithheldRecordsStatusAndTellsListener() {
        ShadowLog.setLoggable("AdsRecorder", Log.DEBUG);
        ja empty = new ja(204, null, HEADERS);
        request.n(empty);

        ShadowLog.setLoggable("AdsRecorder", Log.INFO);
        ja withheld = new ja(200, new byte[] {1, 2, 3}, HEADERS);
        request.n(withheld);

        String log = recorded();
        assertTrue(log, log.contains("response 204 for " + URL + " headers={ETag=v1}"));
        assertTrue(log, log.contains("response 200 for " + URL + " headers={ETag=v1}"));
        assertFalse(log, log.contains("response body"));
        assertEquals(List.of(empty, withheld), delivered);
    }

    @Test
    public void errorGoesToTheListener() {
        ua error = new ua("timeout");
        request.getErrorListener().a(error);
        assertEquals(Collections.singletonList(error), errors);
        assertTrue(delivered.isEmpty());
    }
}
