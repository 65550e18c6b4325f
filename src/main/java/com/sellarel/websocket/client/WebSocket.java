/*
 * Client-side WebSocket contract: connect to an address with a listener and optional config, check
 * the connection, send text, binary or raw text payloads, and disconnect.
 */
package com.sellarel.websocket.client;

import com.sellarel.net.websocket.WebSocketConfig;
import com.sellarel.net.websocket.WebSocketException;

public interface WebSocket {


    void connect(String address, WebSocketListener listener) throws WebSocketException;


    void connect(String address, WebSocketListener listener, WebSocketConfig options) throws WebSocketException;

    boolean isConnected();

    void sendTextMessage(String payload);


    void sendBinaryMessage(byte[] payload);


    void sendRawTextMessage(byte[] payload);


    void disconnect();
}
