/*
 * Callbacks a WebSocket client delivers for open, close and incoming text, raw text or binary
 * messages, plus the close codes passed to onClose.
 */
package com.sellarel.websocket.client;

public interface WebSocketListener {

    void onOpen();

    void onClose(int code, String reason);

    void onTextMessage(String payload);

    void onRawTextMessage(byte[] payload);

    void onBinaryMessage(byte[] payload);


    /**
     * These codes run from 1 to 7 and are this interface's own values, not protocol close status
     * codes.
     */
    int CLOSE_NORMAL = 1;
    int CLOSE_CANNOT_CONNECT = 2;
    int CLOSE_CONNECTION_LOST = 3;
    int CLOSE_PROTOCOL_ERROR = 4;
    int CLOSE_INTERNAL_ERROR = 5;
    int CLOSE_SERVER_ERROR = 6;
    int CLOSE_RECONNECT = 7;
}
