/*
 * Registers, under the name "closeHandler", a handler that hides the given WebView when the page
 * asks.
 */
package com.sellarel.live.ui.bridge;

import android.webkit.WebView;

public class CloseHandlerSetup extends BridgeHandlerSetup {
    @Override
    public void setUpHandlers(WebView targetWebView, WebViewJavascriptBridge bridge, ExerciseCallback exerciseCallback) {
        BridgeMessageHandler closeHandler = new CloseWebViewHandler(targetWebView);
        bridge.registerHandler("closeHandler", closeHandler);
    }
}
