/*
 * Forwards each connectivity broadcast to NetworkMonitor, which refreshes its stored network type
 * and then passes that type to its listeners.
 */
package com.sellarel.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by NetworkMonitor for connectivity changes: reads the new network type and tells
 * the monitor's listeners.
 */
class NetworkReceiver extends BroadcastReceiver {
    final NetworkMonitor monitor;

    NetworkReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The refresh must come first so listeners get the new type, not the one left from the
        // previous broadcast.
        monitor.updateNetworkType();
        monitor.notifyListeners(monitor.networkType);
    }
}
