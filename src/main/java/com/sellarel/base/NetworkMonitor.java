/*
 * Process-wide singleton that tracks the network type and passes changes on to registered
 * listeners. register takes the App context, reads the current type and registers a
 * NetworkReceiver for connectivity broadcasts. Listeners are kept in a list that is created on the
 * first add and dropped when the last one is removed. notifyListeners calls each non-null listener
 * with the type.
 */
package com.sellarel.base;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sellarel.util.DeviceUtils;

import java.util.ArrayList;

public class NetworkMonitor {


    private static final Object LOCK = new Object();

    private static NetworkMonitor instance;


    private Context context;

    private NetworkReceiver receiver;
    private ArrayList<NetworkListener> listeners;

    int networkType;


    private NetworkMonitor(){

    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, so later calls
     * skip synchronization.
     */
    public static final NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    public void register() {
        context = App.getContext();
        if (context == null) {
            throw new NullPointerException("context is null when monitor network !");
        }

        updateNetworkType();

        // The receiver object is created once and reused by later register calls.
        if (receiver == null) {
            receiver = new NetworkReceiver(this);
        }

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentFilter);

    }

    final void updateNetworkType() {
        networkType = DeviceUtils.getNetworkType(context);
    }


    public void addListener(NetworkListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        // No duplicate check, so adding the same listener twice makes it notified twice.
        this.listeners.add(listener);
    }


    public void removeListener(NetworkListener listener) {
        if (this.listeners != null && this.listeners.contains(listener)) {
            // Removes one occurrence; emptying the list resets it to null so addListener rebuilds
            // it.
            this.listeners.remove(listener);
            if(this.listeners.size() == 0){
                this.listeners = null;
            }
        }
    }

    void notifyListeners(int type) {
        if (listeners != null) {
            // Iterates the live list, so a listener that adds or removes listeners from inside its
            // callback would trigger ConcurrentModificationException.
            for (NetworkListener listener : listeners) {
                if (listener != null) {
                    listener.onNetworkChanged(type);
                }
            }
        }
    }

}
