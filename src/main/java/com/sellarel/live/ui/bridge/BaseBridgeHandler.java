/*
 * Common base for bridge message handlers. It gives them a lazily created main-thread Handler for
 * delayed work and a name qualified by domain.
 */
package com.sellarel.live.ui.bridge;

import android.os.Handler;
import android.os.Looper;

abstract class BaseBridgeHandler implements BridgeMessageHandler {

    public String domain;
    public String name;
    private Handler mHandler;

    public void delay(Runnable runnable, long delayMillis) {
        // The Handler is created on first use and reused afterwards; posted runnables run on the
        // main thread.
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * When neither field is set, string concatenation yields "null.null".
     */
    public final String uniqueName() {
        return domain + "." + name;
    }
}
