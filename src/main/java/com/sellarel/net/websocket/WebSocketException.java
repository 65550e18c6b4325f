/*
 * Checked exception with a message and an optional cause. WebSocketReader also throws it
 * internally when the server breaks the protocol, and such a connection ends with
 * CLOSE_PROTOCOL_ERROR.
 */
package com.sellarel.net.websocket;

/**
 * Thrown by {@link WebSocketClient#connect} when the address can't be used or the client is
 * already in use. The client package's {@code WebSocket} interface declares this class too.
 */
public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
