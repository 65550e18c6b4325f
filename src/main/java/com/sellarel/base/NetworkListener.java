/*
 * Callback that NetworkMonitor listeners implement to receive a network-type integer.
 */
package com.sellarel.base;

public interface NetworkListener {

    void onNetworkChanged(int networkType);
}
