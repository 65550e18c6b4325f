/*
 * Processes one message from the page on the UI thread, where
 * WebViewJavascriptBridge.handleMessage posts it. A message without handlerName is treated as a
 * reply and routed to the callback stored under its responseId. A message named Console.Log is
 * only logged. Any other name goes to the registered handler, together with a ResponseSender when
 * the page supplied a callbackId. All exceptions, such as a missing or wrongly typed JSON field,
 * are caught and logged.
 */
package com.sellarel.live.ui.bridge;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

class MessageDispatcher implements Runnable {
    final WebViewJavascriptBridge bridge;
    final JSONObject jsonObject;

    MessageDispatcher(WebViewJavascriptBridge bridge, JSONObject jsonObject) {
        this.bridge = bridge;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        try {
            if (!jsonObject.has("handlerName")) {
                bridge.showLog("none handlerName was found !");
                // from js callback
                if (jsonObject.has("responseId")) {
                    String responseId = jsonObject.getString("responseId");
                    // Unknown response ids are ignored. responseData must be a JSON object, or
                    // getJSONObject throws into the catch below.
                    if (bridge.mResponseCallbacks.containsKey(responseId)) {
                        BridgeCallback callback = bridge.mResponseCallbacks
                                .get(responseId);
                        callback.onCallback(jsonObject
                                .getJSONObject("responseData"));
                    }
                } else {
                    bridge.showLog("none responseId was found !");
                }
            } else {
                String handlerName = jsonObject.getString("handlerName");
                if (TextUtils.isEmpty(handlerName)) {
                    bridge.showLog("handlerName is null !");
                } else {

                    // Console.Log is reserved: its data is written to the bridge log, and it never
                    // reaches a registered handler even if one uses that name.
                    if (handlerName.equals("Console.Log")) {
                        if (jsonObject.has("data")) {
                            bridge.showLog(jsonObject.getString("data"));
                        }
                        return;
                    }

                    BridgeMessageHandler messageHandler = bridge.mMessageHandlers
                            .get(handlerName);
                    // An unregistered name is logged and dropped; the page's callback then never
                    // receives an answer.
                    if (messageHandler == null) {
                        Log.e("WebViewJavascriptBridge", "no available handler for name: "
                                + handlerName);
                    } else {
                        ResponseSender callback = null;
                        if (jsonObject.has("callbackId")) {
                            String callbackId = jsonObject
                                    .getString("callbackId");
                            if (!TextUtils.isEmpty(callbackId)) {
                                callback = new ResponseSender(this,
                                        callbackId, handlerName);
                            }
                        }
                        // optJSONObject returns null when data is absent or not an object, so
                        // handlers must accept null data. callback stays null unless a non-empty
                        // callbackId was sent.
                        messageHandler.handleMessage(jsonObject.optJSONObject("data"), callback);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("WebViewJavascriptBridge", "handler exception:" + e.toString());
        }
    }
}
