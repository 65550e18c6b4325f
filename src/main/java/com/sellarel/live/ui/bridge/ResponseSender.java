/*
 * Sends a handler's result back to the page as a reply. The page's callbackId becomes the reply's
 * responseId, so the page can match the reply to its pending call.
 */
package com.sellarel.live.ui.bridge;

class ResponseSender implements BridgeCallback {
    final MessageDispatcher dispatcher;
    final String callbackId;
    final String handlerName;

    ResponseSender(MessageDispatcher dispatcher, String callbackId, String handlerName) {
        this.dispatcher = dispatcher;
        this.callbackId = callbackId;
        this.handlerName = handlerName;
    }

    @Override
    public void onCallback(Object data) {
        BridgeMessage m = new BridgeMessage();
        m.responseId = callbackId;
        m.responseData = data;
        m.handlerName = handlerName;
        // The reply goes through the same escaping and JavaScript injection as outgoing requests.
        dispatcher.bridge.queueMessage(m);
    }
}
