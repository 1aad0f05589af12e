/*
 * Checks ScreenMonitor against real broadcasts sent on the application context. Constructing the
 * monitor is the only setup, so the broadcasts reach it only through its own registration.
 * USER_PRESENT switches it on and SCREEN_OFF switches it off; SCREEN_ON is ignored both by the
 * filter and by ScreenStateReceiver.
 */
package app.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A registered ScreenMonitor follows USER_PRESENT (on) and SCREEN_OFF (off); other actions
 * change nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenStateTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ScreenMonitor monitor = new ScreenMonitor(context);

    private void broadcast(String action) {
        context.sendBroadcast(new Intent(action));
        // Broadcasts are delivered on the main looper, so it must idle before the monitor is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userPresentMarksOnAndScreenOffMarksOff() {
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertFalse(monitor.isScreenOn());
        broadcast(Intent.ACTION_USER_PRESENT);
        assertTrue(monitor.isScreenOn());
    }

    @Test
    public void otherActionsChangeNothing() {
        broadcast(Intent.ACTION_SCREEN_OFF);
        // SCREEN_ON does not count as on; only USER_PRESENT does.
        broadcast(Intent.ACTION_SCREEN_ON);
        assertFalse(monitor.isScreenOn());
        // The monitor's filter keeps other actions away; the receiver ignores them as well.
        new ScreenStateReceiver(monitor, null).onReceive(context, new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(monitor.isScreenOn());
    }
}
