package com.sellarel.websocket.client;

public interface WebSocket {


    void connect(String address, WebSocketListener listener) throws WebSocketException;


    void connect(String address, WebSocketListener listener, WebSocketOptions options) throws WebSocketException;

    boolean isConnected();

    void sendTextMessage(String payload);


    void sendBinaryMessage(byte[] payload);


    void sendRawTextMessage(byte[] payload);


    void disconnect();
}
