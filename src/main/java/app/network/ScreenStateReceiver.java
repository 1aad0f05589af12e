/*
 * Turns screen broadcasts into calls on a ScreenMonitor: USER_PRESENT counts as screen on,
 * SCREEN_OFF as screen off, and any other action returns without a call.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {

    final ScreenMonitor monitor;

    ScreenStateReceiver(ScreenMonitor screenMonitor, ConstructorAccessMarker marker) {
        this.monitor = screenMonitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean screenOn;
        if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            screenOn = true;
        } else {
            if (!"android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                return;
            }
            screenOn = false;
        }
        // The state goes through ScreenMonitor's static method together with the monitor given at
        // construction.
        ScreenMonitor.updateScreenState(this.monitor, screenOn);
    }
}
