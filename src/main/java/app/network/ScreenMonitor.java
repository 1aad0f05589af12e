/*
 * Tracks whether the screen is on. The constructor reads the current interactive state and
 * registers a ScreenStateReceiver, which writes changes through updateScreenState. Callers read
 * isScreenOn and call unregister once when they are done.
 */
package app.network;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Keeps whether the screen is on. A ScreenStateReceiver registered on the context for
 * USER_PRESENT and SCREEN_OFF updates it until unregister is called.
 */
public final class ScreenMonitor {

    private final Context context;
    private final ScreenStateReceiver receiver;
    /**
     * After construction this is written only through updateScreenState.
     */
    private boolean screenOn;

    public ScreenMonitor(Context context) {
        this.context = context;
        // Starts from the device's current state.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.screenOn = powerManager.isInteractive();
        // The receiver is given this monitor so that it can update it.
        this.receiver = new ScreenStateReceiver(this, null);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.USER_PRESENT");
        filter.addAction("android.intent.action.SCREEN_OFF");
        // From here on the context holds the receiver, and through it this monitor, until
        // unregister is called.
        context.registerReceiver(receiver, filter);
    }

    /**
     * Static and package-private, so only code in app.network can change the state.
     */
    static void updateScreenState(ScreenMonitor monitor, boolean on) {
        monitor.screenOn = on;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    /**
     * Android throws IllegalArgumentException when a receiver that is not registered is
     * unregistered, so call this only once.
     */
    public void unregister() {
        context.unregisterReceiver(receiver);
    }
}
