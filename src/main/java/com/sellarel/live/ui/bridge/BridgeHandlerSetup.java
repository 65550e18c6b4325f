/*
 * Registers on a bridge the native handlers that web pages can call, and tears the bridge down
 * again.
 */
package com.sellarel.live.ui.bridge;

import android.webkit.WebView;

/**
 * bridge注册的handler
 */
public abstract class BridgeHandlerSetup {

    /**
     * Registers the exercise handlers and then the close handler on one bridge. The bridge must
     * not have been destroyed, because registerHandler writes into its handler map.
     */
    public static void setupHandlers(WebView targetWebView, WebViewJavascriptBridge bridge, ExerciseCallback exerciseCallback) {
        new ExerciseHandlerSetup().setUpHandlers(targetWebView, bridge, exerciseCallback);
        new CloseHandlerSetup().setUpHandlers(targetWebView, bridge, exerciseCallback);
    }

    /**
     * A null bridge is ignored.
     */
    public static void unInstallHandlers(WebViewJavascriptBridge bridge) {
        if (null != bridge) {
            bridge.destroyResources();
        }
    }

    public abstract void setUpHandlers(WebView targetWebView, WebViewJavascriptBridge bridge, ExerciseCallback exerciseCallback);
}
