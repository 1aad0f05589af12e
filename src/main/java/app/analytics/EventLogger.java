/*
 * Sends each named event to Firebase Analytics with its value under the key "value", and writes
 * the same pair to the device log under the EventLogger tag.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the app's events, each with one value, to the analytics service and to the device log.
 */
public class EventLogger {
    private static final String TAG = "EventLogger";

    private FirebaseAnalytics analytics;

    public EventLogger(Activity activity) {
        // The analytics instance is taken once from the activity and reused by every log call.
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    public void log(String event, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        analytics.logEvent(event, params);
        Log.i(TAG, event + ": " + value);
    }
}
