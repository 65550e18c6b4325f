/*
 * Two-way message bridge between native code and a WebView page. Outgoing calls become
 * BridgeMessage JSON, which is escaped and evaluated as a call to the page's
 * WebViewJavascriptBridge._handleMessageFromAndroid; any reply callback is stored under a
 * generated id. Incoming calls arrive through the JavaScript interface methods, are parsed, and
 * are posted to the UI thread as MessageDispatcher tasks. The interface is only added when
 * onPageStarted sees a URL on the bridge origin, so the host must forward page starts here.
 */
package com.sellarel.live.ui.bridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;

import okhttp3.HttpUrl;
import org.json.JSONObject;

/**
 * js交互桥
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class WebViewJavascriptBridge {

    /**
     * Name under which this object is exposed to page scripts.
     */
    static final String BRIDGE_INTERFACE_NAME = "NativeJavascriptBridge";
    private static final String TAG = "WebViewJavascriptBridge";
    // Origin of the live class's question page (WebOverlayListener); only its pages get the bridge.
    private static final HttpUrl BRIDGE_ORIGIN = HttpUrl.get("http://sampleapp.example/");
    private WebView mWebView;
    /**
     * Reply callbacks keyed by their generated callbackId; MessageDispatcher looks them up by a
     * reply's responseId.
     */
    HashMap<String, BridgeCallback> mResponseCallbacks = new HashMap<String, BridgeCallback>();
    /**
     * Handlers that pages can call, keyed by name. destroyResources sets both maps to null.
     */
    HashMap<String, BridgeMessageHandler> mMessageHandlers = new HashMap<String, BridgeMessageHandler>();

    /**
     * Counter for callback ids; it is pre-incremented, so the first id ends in 1.
     */
    private long mUniqueId = 0;
    /**
     * Stays true until a page starts on another origin; bridgeEnable reports it.
     */
    private boolean mBridgeEnable = true;

    public WebViewJavascriptBridge(WebView webView) {
        this(webView, null);
    }

    public WebViewJavascriptBridge(WebView webView, BridgeMessageHandler defaultHandler) {
        mWebView = webView;
    }

    /**
     * for unregister
     */
    public HashMap<String, BridgeMessageHandler> getAllHandlers() {
        return mMessageHandlers;
    }

    /**
     * 销毁资源
     */
    public void destroyResources() {
        // After this runs, registerHandler and sendData with a callback must not be called,
        // because both maps are null.
        if (null != mWebView) {
            mWebView.removeJavascriptInterface(BRIDGE_INTERFACE_NAME);
        }

        if (null != mResponseCallbacks) {
            mResponseCallbacks.clear();
            mResponseCallbacks = null;
        }

        if (null != mMessageHandlers) {
            mMessageHandlers.clear();
            mMessageHandlers = null;
        }
    }

    private void injectWebViewJavascriptCode() {
    }

    @JavascriptInterface
    public void showLog(String logStr) {
        Log.e(TAG + "-Js", logStr);
    }

    /**
     * WebView calls this on its own background thread. Parsing happens here, but dispatch is
     * posted to the UI thread, where handlers can touch views. Malformed JSON is logged and
     * dropped.
     */
    @JavascriptInterface
    public void handleMessage(String jsonStrMessage) {
        try {
            final JSONObject jo = new JSONObject(jsonStrMessage);
            mWebView.post(new MessageDispatcher(this, jo));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @SuppressLint("NewApi")
    private boolean determineInjectJavascriptBridge(WebView view, String url) {
        // Adds or removes the interface on the bridge's own WebView, not on the view argument, and
        // records the outcome.
        if (determineInjectedBridgeByUrl(url)) {
            mBridgeEnable = true;
            mWebView.addJavascriptInterface(this, BRIDGE_INTERFACE_NAME);
        } else {
            mBridgeEnable = false;
            mWebView.removeJavascriptInterface(BRIDGE_INTERFACE_NAME);
        }
        return mBridgeEnable;
    }

    public boolean bridgeEnable() {
        return mBridgeEnable;
    }

    public void onPageFinished(WebView view) {
        injectWebViewJavascriptCode();
    }

    public void onReceiveError(WebView view) {
    }

    public void callHandler(String handlerName) {
        // The callHandler overloads call a named page handler with optional data and an optional
        // reply callback.
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data,
                            BridgeCallback callBack) {
        sendData(data, callBack, handlerName);
    }

    public void sendData(Object data) {
        // The sendData overloads send a message that has no handlerName.
        sendData(data, null, null);
    }

    public void sendData(Object data, BridgeCallback callBack) {
        sendData(data, callBack, null);
    }

    public void registerHandler(String handlerName,
                                BridgeMessageHandler handler) {
        // A second registration under the same name replaces the first.
        mMessageHandlers.put(handlerName, handler);
    }

    public void onPageStarted(WebView view, String url) {
        determineInjectJavascriptBridge(view, url);
    }

    private final boolean determineInjectedBridgeByUrl(String url) {
        // Compares scheme, host and port with the origin, ignoring path and query. okhttp reports
        // default ports, so a URL that writes out its scheme's default port matches one that omits
        // it; any other port or scheme does not match. A URL that cannot be parsed gives false.
        HttpUrl page = HttpUrl.parse(url);
        return page != null && page.scheme().equals(BRIDGE_ORIGIN.scheme())
                && page.host().equals(BRIDGE_ORIGIN.host()) && page.port() == BRIDGE_ORIGIN.port();
    }

    private void sendData(Object data, BridgeCallback cb, String handlerName) {
        BridgeMessage m = new BridgeMessage();
        if (data != null) {
            m.data = data;
        }
        if (cb != null) {
            // Each callback gets a fresh id, for example android_cb_1 and then android_cb_2. The
            // page echoes that id back as responseId in its reply.
            String callbackStr = String.format("android_cb_%d", ++mUniqueId);
            mResponseCallbacks.put(callbackStr, cb);
            m.callbackId = callbackStr;
        }
        if (handlerName != null) {
            m.handlerName = handlerName;
        }
        queueMessage(m);
    }

    final void queueMessage(final BridgeMessage message) {
        // Sends at once; nothing is buffered.
        dispatchMessage(message);
    }

    private void dispatchMessage(BridgeMessage message) {
        String messageJSON = message.getJSONString();
        // The JSON is embedded in a single-quoted JavaScript string. Backslashes are doubled
        // first, and quotes are escaped after that; reversing the order would double the
        // backslashes just added. For example, {"a":1} becomes {\"a\":1}.
        messageJSON = messageJSON.replace("\\", "\\\\");
        messageJSON = messageJSON.replace("\"", "\\\"");
        messageJSON = messageJSON.replace("'", "\\'");
        messageJSON = messageJSON.replace("\n'", "\\\n'");
        messageJSON = messageJSON.replace("\r'", "\\\r'");
        messageJSON = messageJSON.replace("\f'", "\\\f'");
        messageJSON = messageJSON.replace("\u2028'", "\\u2028'");
        messageJSON = messageJSON.replace("\u2029'", "\\u2029'");
        String javascriptCommand = String.format(
                "WebViewJavascriptBridge._handleMessageFromAndroid('%s');",
                messageJSON);
        // 在UI线程执行注入JS命令
        executeJsOnWebView(mWebView, javascriptCommand);
    }


    @SuppressLint("NewApi")
    public static void executeJsOnWebView(WebView webView, String javascriptCommand) {
        // On the main thread the script runs directly. From any other thread, a JsEvaluator is
        // posted to the WebView so that the call happens on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(javascriptCommand, null);
            } else {
                webView.loadUrl("javascript:" + javascriptCommand);
            }
        } else {
            webView.post(new JsEvaluator(webView, javascriptCommand));
        }
    }
}
