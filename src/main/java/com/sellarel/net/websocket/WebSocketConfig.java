/*
 * Two size limits that WebSocketReader applies to each incoming frame and to each assembled
 * message; both default to 128 * 1024 = 131072 bytes.
 */
package com.sellarel.net.websocket;

/**
 * Options of one connection. The client package's {@code WebSocket} interface takes this class
 * as its options.
 */
public class WebSocketConfig {

    private int maxFramePayloadSize = 128 * 1024;
    private int maxMessagePayloadSize = 128 * 1024;

    public int getMaxFramePayloadSize() {
        return maxFramePayloadSize;
    }

    /** Largest payload of one received frame; a larger one closes the connection. */
    public void setMaxFramePayloadSize(int size) {
        // The value is not checked: with 0, any frame with a payload fails, since readHeader
        // rejects a length above the maximum.
        maxFramePayloadSize = size;
    }

    public int getMaxMessagePayloadSize() {
        return maxMessagePayloadSize;
    }

    /** Largest received message (all its frames); a larger one closes the connection. */
    public void setMaxMessagePayloadSize(int size) {
        maxMessagePayloadSize = size;
    }
}
