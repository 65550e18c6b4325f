/*
 * Gives every callback an empty body: open, close and the three message kinds. Events a subclass
 * leaves alone are dropped without effect, including raw text, which WebSocketClient does not
 * call.
 */
package com.sellarel.net.websocket;

import com.sellarel.websocket.client.WebSocketListener;

/** A {@link WebSocketListener} that does nothing; subclasses override what they need. */
public class WebSocketAdapter implements WebSocketListener {

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(int code, String reason) {
    }

    @Override
    public void onTextMessage(String payload) {
    }

    @Override
    public void onRawTextMessage(byte[] payload) {
    }

    @Override
    public void onBinaryMessage(byte[] payload) {
    }
}
